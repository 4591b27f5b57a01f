/*
 * Exercises the advertising-id lookup in a Robolectric runtime. A request returns before calling
 * back, and the callback later runs on the main looper with the id and the limit-tracking flag. A
 * second fetcher yields the same id, and the call with a null callback is expected not to throw.
 * When the id service is made unavailable, the callback still arrives, with an empty id and a
 * false flag. Each test first launches the player activity, and the service is switched back on
 * after every test so that one test's setting does not reach the next.
 */
package com.meldelix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.UUID;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdFetcherTest {
    private String id;
    private Boolean limited;
    private Looper deliveredOn;

    /**
     * Records each delivery. deliveredOn doubles as the arrival flag that awaitResult polls, so a
     * test resets it to null before a new request.
     */
    private final AdvertisingIdCallback callback = (advertisingId, limitAdTracking) -> {
        id = advertisingId;
        limited = limitAdTracking;
        deliveredOn = Looper.myLooper();
    };

    @Before
    public void launchGame() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    @After
    public void restoreService() {
        AdvertisingIdClient.setServiceAvailable(true);
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and draining the main looper each time, so a result
     * posted from another thread has about five seconds to arrive. On timeout it returns quietly
     * and leaves the assertions to fail.
     */
    private void awaitResult() throws InterruptedException {
        for (int i = 0; i < 500 && deliveredOn == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void deliversTheDeviceIdOnTheMainThread() throws Exception {
        new AdvertisingIdFetcher().requestAdvertisingId(callback);
        assertNull(deliveredOn);
        awaitResult();
        assertSame(Looper.getMainLooper(), deliveredOn);
        // UUID.fromString throws if the id is not in UUID form, which is the whole check here.
        UUID.fromString(id);
        assertFalse(limited);
        String first = id;
        deliveredOn = null;
        new AdvertisingIdFetcher().requestAdvertisingId(callback);
        awaitResult();
        assertEquals(first, id);
        new AdvertisingIdFetcher().requestAdvertisingId(null);
    }

    @Test
    public void failedLookupGivesAnEmptyId() throws Exception {
        AdvertisingIdClient.setServiceAvailable(false);
        new AdvertisingIdFetcher().requestAdvertisingId(callback);
        awaitResult();
        // The delivery looper is compared with the current activity's main looper, which is the
        // main looper reached another way.
        assertSame(UnityPlayer.currentActivity.getMainLooper(), deliveredOn);
        assertEquals("", id);
        assertFalse(limited);
    }
}
