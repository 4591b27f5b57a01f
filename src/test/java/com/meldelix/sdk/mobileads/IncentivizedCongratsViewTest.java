/*
 * Checks the congratulations web view. loadData fills the page template with the reward's value
 * and type, so 50 and coins give "You earned 50 coins.", and no {% placeholder is left, even for
 * null data. The view's WebViewClient claims only the zapbridge dismiss link, and for that link it
 * calls the dismiss action once; other URLs are left to the web view.
 */
package com.meldelix.sdk.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebViewClient;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IncentivizedCongratsViewTest {
    private int dismissed;

    @Test
    public void loadsThePageAndDismissesOnItsLink() {
        Context context = RuntimeEnvironment.getApplication();
        IncentivizedCongratsView view = new IncentivizedCongratsView(context, () -> dismissed++);

        view.loadData(Map.of("type", "coins", "value", "50"));
        String html = shadowOf(view).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("You earned 50 coins."));
        assertFalse(html.contains("{%"));

        // A type containing "$" must come through unchanged in the text.
        view.loadData(Map.of("type", "US$", "value", "5"));
        html = shadowOf(view).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("You earned 5 US$."));

        // With null data a page still loads; it carries the dismiss link and has no placeholders
        // left.
        view.loadData(null);
        String page = shadowOf(view).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("zapbridge://w2eCongratsDismiss"));
        assertFalse(page.contains("{%"));

        WebViewClient client = shadowOf(view).getWebViewClient();
        // An ordinary URL is not claimed and does not count as a dismiss.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://example.invalid/"));
        assertEquals(0, dismissed);
        assertTrue(client.shouldOverrideUrlLoading(view, "zapbridge://w2eCongratsDismiss"));
        assertEquals(1, dismissed);
    }
}
