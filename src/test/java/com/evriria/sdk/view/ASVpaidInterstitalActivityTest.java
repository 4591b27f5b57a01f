/*
 * Robolectric tests of ASVpaidInterstitalActivity hosting a VPAID creative in a VpaidWebView. open
 * registers a provider listener and an event listener under a fresh controller id, then runs the
 * activity through setup with an optional payload bundle. The helpers dig the web view out of the
 * layout, fetch the JavaScript bridge the activity installed and read the last script it
 * evaluated. Tests drive the player by calling bridge methods as the page would, then check the
 * script commands, views, events and provider callbacks that follow.
 */
package com.evriria.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.EvriRiaEventListener;
import com.evriria.sdk.controller.listener.EvriRiaEventListenerLocator;
import com.evriria.sdk.controller.listener.PlayPauseListener;
import com.evriria.sdk.controller.listener.ProviderListener;
import com.evriria.sdk.model.EvriRiaTransactionInformation;
import com.evriria.sdk.model.ad.VASTProviderAd;
import com.evriria.sdk.model.ad.VirtualCurrency;
import com.evriria.sdk.view.component.SkipButton;
import com.evriria.sdk.view.component.VideoControls;
import com.evriria.sdk.view.component.VpaidWebView;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ASVpaidInterstitalActivityTest {
    /**
     * Random for each instance so the static registries, keyed by this id, hold nothing from other
     * tests; tearDown removes what open added.
     */
    private final String controllerId = "controller-" + java.util.UUID.randomUUID();

    private final EvriRiaTransactionInformation transaction = new EvriRiaTransactionInformation("coins", 25);
    private final List<String> provider = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    /**
     * Records each event as its name followed by its arguments, for example "AD_IMPRESSION []".
     */
    private final EvriRiaEventListener listener = (event, args) -> events.add(event + " " + args);
    /**
     * Set only once the activity hands over its play/pause listener; stays null until the player
     * reports it started.
     */
    private PlayPauseListener providerPlayPause;

    private ActivityController<ASVpaidInterstitalActivity> open(Bundle payload) {
        ASInterstitialActivity.registerProviderListener(controllerId, new ProviderListener() {
            @Override
            public void onPlayPauseListenerCreated(PlayPauseListener listener) {
                providerPlayPause = listener;
            }

            @Override
            public void onProviderFinished() {
                provider.add("finished");
            }

            @Override
            public void onProviderFailShow() {
                provider.add("failShow");
            }

            @Override
            public void removeOnPlayPauseListener() {
                provider.add("removed");
            }
        });
        EvriRiaEventListenerLocator.register(controllerId, listener);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ASVpaidInterstitalActivity.class)
                .putExtra(ASInterstitialActivity.EXTRA_CONTROLLER_ID, controllerId);
        if (payload != null) {
            intent.putExtra("payload", payload);
        }
        // setup() runs create, start, resume and making the activity visible, so the page is
        // loaded and play has been sent before the test looks.
        return Robolectric.buildActivity(ASVpaidInterstitalActivity.class, intent).setup();
    }

    private ActivityController<ASVpaidInterstitalActivity> openWithAd(boolean muted) {
        Bundle payload = new Bundle();
        // The first argument ends up as creativeUrl and 5000 as skipOffsetMs in the page config;
        // the reward is built from transaction, 25 coins.
        payload.putSerializable("providerAd", new VASTProviderAd("https://ads.invalid/vpaid.js", "{\"id\":7}",
                5000, muted, new VirtualCurrency(transaction)));
        return open(payload);
    }

    private static VpaidWebView webView(ASVpaidInterstitalActivity activity) {
        RelativeLayout root = (RelativeLayout) activity.relativeLayout;
        // Layout the activity builds: a container at index 0 of the root holds the web view at its
        // own index 0, and the controls sit at root index 1.
        return (VpaidWebView) ((RelativeLayout) root.getChildAt(0)).getChildAt(0);
    }

    private static VpaidWebView.Bridge bridge(ASVpaidInterstitalActivity activity) {
        ShadowWebView shadow = shadowOf(webView(activity));
        // The object the activity registered on the web view under BRIDGE_NAME; calling it plays
        // the part of the page's script.
        return (VpaidWebView.Bridge) shadow.getJavascriptInterface(VpaidWebView.BRIDGE_NAME);
    }

    private static String lastCommand(ASVpaidInterstitalActivity activity) {
        return shadowOf(webView(activity)).getLastEvaluatedJavascript();
    }

    @After
    public void tearDown() {
        EvriRiaEventListenerLocator.removeListener(controllerId, listener);
        ASInterstitialActivity.unregisterProviderListener(controllerId);
    }

    @Test
    public void opensThePlayerWithTheAdsCreative() {
        ASVpaidInterstitalActivity activity = openWithAd(true).get();
        assertFalse(activity.isFinishing());
        RelativeLayout root = activity.relativeLayout;
        assertSame(root, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(Color.BLACK, ((ColorDrawable) root.getBackground()).getColor());
        assertTrue(root.getChildAt(1) instanceof VideoControls);
        String page = shadowOf(webView(activity)).getLastLoadDataWithBaseURL().data;
        // The config is embedded as JSON with slashes escaped, and the {{AD_CONFIG}} placeholder
        // must be gone from the page.
        assertTrue(page.contains("\"creativeUrl\":\"https:\\/\\/ads.invalid\\/vpaid.js\""));
        assertTrue(page.contains("\"skipOffsetMs\":5000"));
        assertFalse(page.contains("{{AD_CONFIG}}"));
        assertEquals("evriria.play()", lastCommand(activity));
        // Back is ignored while the ad cannot yet be skipped.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // An empty payload, or none at all, ends the activity at once.
        assertTrue(open(new Bundle()).get().isFinishing());
        assertTrue(open(null).get().isFinishing());
    }

    @Test
    public void playerEventsReachListenersControlsAndProvider() {
        ASVpaidInterstitalActivity activity = openWithAd(false).get();
        VpaidWebView.Bridge bridge = bridge(activity);
        bridge.onImpression();
        // The impression also reports the reward, its amount as a double followed by the currency
        // name.
        assertEquals(List.of("AD_IMPRESSION []", "SHOW_TRANSACTION [25.0 coins]"), events);

        // With a skip offset of -1 the progress bar moves but no skip button is added, leaving two
        // children.
        bridge.onTime(1000, 30000, -1);
        VideoControls controls = (VideoControls) activity.relativeLayout.getChildAt(1);
        assertEquals(1000, ((ProgressBar) controls.getChildAt(1)).getProgress());
        assertEquals(2, activity.relativeLayout.getChildCount());
        // With 1000 ms left of a 30000 ms ad, still no skip button appears.
        bridge.onTime(29000, 30000, 5000);
        assertEquals(2, activity.relativeLayout.getChildCount());
        // Position 2000 against offset 5000: the button appears as the third child and counts down
        // the remaining 3000 ms as "Skip in 3".
        bridge.onTime(2000, 30000, 5000);
        SkipButton skip = (SkipButton) activity.relativeLayout.getChildAt(2);
        assertEquals("Skip in 3", skip.getText().toString());
        // Before the offset a click sends nothing, so play stays the last command.
        skip.performClick();
        assertEquals("evriria.play()", lastCommand(activity));
        // Offset reached: back now finishes the activity and a skip click sends skip.
        bridge.onTime(5000, 30000, 5000);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        skip.performClick();
        assertEquals("evriria.skip()", lastCommand(activity));
        // The provider hears finished once, and a later onStopped must not report it again.
        assertEquals(List.of("finished"), provider);
        bridge.onStopped();
        assertEquals(List.of("finished"), provider);

        ASVpaidInterstitalActivity failing = openWithAd(false).get();
        // A player error finishes the activity and tells the provider the show failed, recorded
        // after the first activity's finished.
        bridge(failing).onError("broken creative");
        assertTrue(failing.isFinishing());
        assertEquals("failShow", provider.get(1));

        ASVpaidInterstitalActivity unrendered = openWithAd(false).get();
        events.clear();
        // The render-failure event sent to this controller id closes the activity and reports the
        // ad dismissed.
        EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.INTERNAL_AD_FAILED_TO_RENDER);
        assertTrue(unrendered.isFinishing());
        assertTrue(events.contains("AD_DISMISSED []"));
    }

    @Test
    public void muteAndLifecycleReachThePlayer() {
        ActivityController<ASVpaidInterstitalActivity> controller = openWithAd(true);
        ASVpaidInterstitalActivity activity = controller.get();
        VideoControls controls = (VideoControls) activity.relativeLayout.getChildAt(1);
        // Started muted, so the toggle offers Unmute; each click flips the volume command between
        // 1 and 0.
        assertEquals("Unmute", controls.getChildAt(0).getContentDescription());
        controls.getChildAt(0).performClick();
        assertEquals("evriria.setVolume(1)", lastCommand(activity));
        controls.getChildAt(0).performClick();
        assertEquals("evriria.setVolume(0)", lastCommand(activity));

        // Before onStarted, pausing sends no pause command.
        controller.pause();
        assertEquals("evriria.setVolume(0)", lastCommand(activity));
        // onStarted hands the provider a play/pause listener, after which pause and resume reach
        // the page.
        bridge(activity).onStarted();
        assertTrue(providerPlayPause != null);
        controller.pause();
        assertEquals("evriria.pause()", lastCommand(activity));
        controller.resume();
        assertEquals("evriria.resume()", lastCommand(activity));

        // Kept before destroy, because destroy detaches the web view from the layout that
        // webView() walks.
        VpaidWebView webView = webView(activity);
        // Destroy sends stop, tells the provider to drop its play/pause listener and detaches the
        // web view.
        controller.pause().stop().destroy();
        assertEquals("evriria.stop()", shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals(List.of("removed"), provider);
        assertNull(webView.getParent());
        // After destroy the activity no longer answers the render-failure event, so no dismissal
        // is recorded.
        events.clear();
        EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.INTERNAL_AD_FAILED_TO_RENDER);
        assertTrue(events.isEmpty());
    }
}
