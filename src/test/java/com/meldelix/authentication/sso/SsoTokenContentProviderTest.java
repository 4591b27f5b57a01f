/*
 * Tests a content provider that stores SSO tokens as JSON, one per user account id, and serves
 * them only to callers whose signature matches. setUp gives the app a signature and installs a
 * sibling with the same signature and another package with a different one, each with a receiver
 * for the notify broadcast. It then makes the sibling the calling package. The tests cover insert
 * with replacement by id, query, delete by id or in bulk, refusal of a foreign caller and of
 * unparseable tokens, the client-side store wrapper, and discovery of sibling packages.
 */
package com.meldelix.authentication.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import com.meldelix.authentication.sso.models.SsoTokenInfo;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class SsoTokenContentProviderTest {
    /**
     * Action that each installed package's receiver is filtered for; discovery only considers
     * packages with such a receiver.
     */
    private static final String NOTIFY = "com.meldelix.authentication.sso.SsoBroadcast.NOTIFY";
    /**
     * Two distinct signatures; only whether a package's signature equals another's matters to
     * these tests.
     */
    private static final Signature OURS = new Signature("0a0b0c");
    private static final Signature OTHER = new Signature("0d0e0f");

    private Context context;
    private ContentResolver resolver;
    private ShadowContentProvider provider;
    private ShadowPackageManager packages;
    private Uri tokens;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        packages = shadowOf(context.getPackageManager());
        // The app's own signature is set to OURS, matching the sibling's, while the other package
        // gets OTHER.
        packages.getInternalMutablePackageInfo(context.getPackageName()).signatures = new Signature[] {OURS};
        install("com.beldevo.sibling", OURS);
        install("com.other.game", OTHER);
        // The authority is the app's package name. Appending a user id to this URI addresses one
        // entry, as the URI that insert returns shows.
        tokens = Uri.parse("content://" + context.getPackageName() + "/tokens");
        // Takes the Robolectric shadow of the local provider so tests can change which package
        // appears to be calling.
        provider = Shadow.extract(resolver.acquireContentProviderClient(tokens).getLocalContentProvider());
        // Every test starts with the matching sibling as the caller.
        provider.setCallingPackage("com.beldevo.sibling");
    }

    /**
     * Installs a package with the given signature and a receiver named after the package plus
     * ".Receiver", filtered for NOTIFY.
     */
    private void install(String name, Signature signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.signatures = new Signature[] {signature};
        packages.installPackage(info);
        ComponentName receiver = new ComponentName(name, name + ".Receiver");
        packages.addReceiverIfNotPresent(receiver);
        packages.addIntentFilterForReceiver(receiver, new IntentFilter(NOTIFY));
    }

    /**
     * Builds token JSON with the given account id and token value; the name, issued_at and
     * auth_context are fixed.
     */
    private static String token(long id, String value) {
        return "{\"user_account\":{\"id\":\"" + id + "\",\"name\":\"Player\"},"
                + "\"sso_token\":{\"token\":\"" + value + "\",\"issued_at\":\"1500\",\"auth_context\":[\"email\"]}}";
    }

    private Uri insert(String json) {
        ContentValues values = new ContentValues();
        values.put("token", json);
        return resolver.insert(tokens, values);
    }

    private int count() {
        try (Cursor cursor = resolver.query(tokens, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void siblingSharesTokensThroughTheProvider() {
        // Insert returns the tokens URI with the account id appended, here ending in /tokens/42.
        assertEquals(Uri.withAppendedPath(tokens, "42"), insert(token(42, "first")));
        // A second token for id 42 replaces the first instead of adding a row, so after id 7 is
        // added the query sees two rows.
        insert(token(42, "second"));
        insert(token(7, "other"));
        try (Cursor cursor = resolver.query(tokens, null, null, null, null)) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            boolean replaced = false;
            do {
                SsoTokenInfo info = SsoTokenInfo.Companion.parse(cursor.getString(cursor.getColumnIndex("token")));
                // Every row is visited because row order is not asserted; only the row for id 42
                // must hold the newer value "second".
                if (info.getUserAccount().getId() == 42) replaced = info.getSsoToken().getToken().equals("second");
            } while (cursor.moveToNext());
            assertTrue(replaced);
        }
        // Deleting the id URI removes just id 7. Deleting the bare tokens URI removes every row
        // and returns the count, 2 once id 8 joins the remaining id 42.
        assertEquals(1, resolver.delete(Uri.withAppendedPath(tokens, "7"), null, null));
        assertEquals(1, count());
        insert(token(8, "again"));
        assertEquals(2, resolver.delete(tokens, null, null));
        assertEquals(0, count());
    }

    @Test
    public void callerWithAnotherSignatureGetsNothing() {
        insert(token(42, "first"));
        // A caller signed with OTHER sees no rows, gets null from insert and deletes nothing, and
        // the stored row is still there for the sibling afterwards.
        provider.setCallingPackage("com.other.game");
        assertEquals(0, count());
        assertNull(insert(token(9, "stolen")));
        assertEquals(0, resolver.delete(tokens, null, null));
        provider.setCallingPackage("com.beldevo.sibling");
        assertEquals(1, count());
    }

    @Test
    public void tokenThatDoesNotParseIsRefused() {
        try {
            // An account with no id and no sso_token fails to parse, so insert throws
            // IllegalArgumentException and nothing is stored.
            insert("{\"user_account\":{}}");
            fail("expected IllegalArgumentException");
        } catch (IllegalArgumentException expected) {
            assertEquals(0, count());
        }
    }

    @Test
    public void clientStoreReadsAndWritesThroughTheProvider() {
        // The client store talks to the provider of the given package. Saves replace by account
        // id, so three saves leave two entries, and after delete(5) the first entry left holds
        // "second".
        SsoTokenStoreContentProvider store = new SsoTokenStoreContentProvider(context, context.getPackageName());
        store.save(SsoTokenInfo.Companion.parse(token(42, "first")));
        store.save(SsoTokenInfo.Companion.parse(token(42, "second")));
        store.save(SsoTokenInfo.Companion.parse(token(5, "five")));
        List<SsoTokenInfo> stored = store.get();
        assertEquals(2, stored.size());
        store.delete(5);
        assertEquals("second", store.get().get(0).getSsoToken().getToken());
        store.deleteAll();
        assertTrue(store.get().isEmpty());
    }

    @Test
    public void discoveryListsSiblingsSignedWithTheSameKey() {
        // Gives the app itself a NOTIFY receiver, so it has both the matching signature and the
        // receiver, yet discovery must still leave it out.
        ComponentName own = new ComponentName(context, StubSsoIdentifier.class);
        packages.addReceiverIfNotPresent(own);
        packages.addIntentFilterForReceiver(own, new IntentFilter(NOTIFY));
        List<String> found = Utility.INSTANCE.getInstalledPackages(context);
        // Only the sibling is found; the other package has a receiver but a different signature.
        assertEquals(List.of("com.beldevo.sibling"), found);
        assertFalse(found.contains(context.getPackageName()));
    }
}
