/*
 * Hosts the VPAID player page in a WebView. create builds the view and at once loads the bundled
 * page, with the ad's settings written in as JSON in place of the {{AD_CONFIG}} marker. Playback
 * commands are sent as JavaScript calls on the page's evriria object. The page calls back into
 * Bridge, whose methods run on a WebView thread and post each report to the activity's UI thread
 * before reaching the VpaidPlayerListener. A main-frame load error is fired as the internal
 * failed-to-render event for the controller id.
 */
package com.evriria.sdk.view.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.controller.listener.EvriRiaEventListenerLocator;
import com.evriria.sdk.controller.listener.PlayPauseListener;
import com.evriria.sdk.model.ad.VASTProviderAd;
import com.evriria.sdk.view.vastplayer.VpaidPlayerListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays an ad's VPAID creative in the player page (assets/evriria/vpaid_player.html). Commands go
 * to the page's window.evriria; the page reports the creative's events through the "EvriRiaBridge"
 * JavaScript interface.
 */
public class VpaidWebView extends WebView {
    public static final String BRIDGE_NAME = "EvriRiaBridge";
    private static final String PLAYER_PAGE = "evriria/vpaid_player.html";
    private static final String BASE_URL = "file:///android_asset/evriria/";
    private static final String AD_CONFIG_FIELD = "{{AD_CONFIG}}";
    private static final String LOG_TAG = "VpaidWebView";

    private final Activity activity;
    private final VpaidPlayerListener listener;
    private final VASTProviderAd ad;
    private final String controllerId;
    /**
     * Guards AdStopped and is never reset, so one view reports a stop at most once.
     */
    private boolean stopped;

    public static VpaidWebView create(Activity activity, VpaidPlayerListener listener, VASTProviderAd ad,
                                      String controllerId) {
        // loadPlayer runs after the constructor, so the settings, bridge and client are all in
        // place before the page loads.
        VpaidWebView webView = new VpaidWebView(activity, listener, ad, controllerId);
        webView.loadPlayer();
        return webView;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private VpaidWebView(Activity activity, VpaidPlayerListener listener, VASTProviderAd ad, String controllerId) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.ad = ad;
        this.controllerId = controllerId;
        // The page and bridge need JavaScript; lifting the user-gesture requirement lets the
        // creative's media start by itself.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        setBackgroundColor(Color.BLACK);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added before any page loads, so the player page finds window.EvriRiaBridge from its
        // first script.
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failure of the page itself counts as a render failure; errors of
                // subresources are ignored.
                if (request.isForMainFrame()) {
                    EvriRiaEventListenerLocator.fireEvent(VpaidWebView.this.controllerId,
                            EvriRiaEvent.INTERNAL_AD_FAILED_TO_RENDER);
                }
            }
        });
    }

    private void loadPlayer() {
        try (InputStream in = activity.getAssets().open(PLAYER_PAGE)) {
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the asset in 4096-byte chunks until read returns -1.
            for (int n; (n = in.read(buffer)) != -1; ) {
                page.write(buffer, 0, n);
            }
            // A null adParameters becomes an empty string and a null skipOffsetMs becomes JSON
            // null. For example, creative u, no parameters, muted, offset 5000 gives
            // {"creativeUrl":"u","adParameters":"","muted":true,"skipOffsetMs":5000}, though the
            // key order may differ.
            JSONObject config = new JSONObject()
                    .put("creativeUrl", ad.getVpaidCreativeUrl())
                    .put("adParameters", ad.getAdParameters() == null ? "" : ad.getAdParameters())
                    .put("muted", ad.isMuted())
                    .put("skipOffsetMs", ad.getSkipOffsetMs() == null ? JSONObject.NULL : ad.getSkipOffsetMs());
            // Every occurrence of the marker is replaced by the JSON text.
            String html = page.toString(StandardCharsets.UTF_8.name()).replace(AD_CONFIG_FIELD, config.toString());
            // With this base URL, relative paths in the page resolve against the evriria asset
            // folder.
            loadDataWithBaseURL(BASE_URL, html, "text/html", "UTF-8", null);
        } catch (IOException | JSONException e) {
            // A missing asset or a JSON failure becomes an unchecked exception, so create fails at
            // once.
            throw new IllegalStateException("Cannot load the VPAID player page", e);
        }
    }

    public void play() {
        command("play()");
    }

    public void stop() {
        command("stop()");
    }

    public void skip() {
        command("skip()");
    }

    /** The ad has stopped: the listener is told once. */
    public void AdStopped() {
        if (!stopped) {
            stopped = true;
            listener.onStop();
        }
    }

    public void mute() {
        command("setVolume(0)");
    }

    public void unmute() {
        command("setVolume(1)");
    }

    public void onResize(Configuration configuration) {
        // Sizes are passed in dp as the configuration holds them, for example resize(411,823).
        command("resize(" + configuration.screenWidthDp + "," + configuration.screenHeightDp + ")");
    }

    private void command(String call) {
        // No result callback is given, so commands are fire-and-forget and take effect only once
        // the page has defined evriria.
        evaluateJavascript("evriria." + call, null);
    }

    /** What the player page calls; each report is handed to the listener on the UI thread. */
    public final class Bridge {
        @JavascriptInterface
        public void onStarted() {
            // The pause and resume handle is handed out only once the creative has started; its
            // calls map to the page's pause() and resume().
            activity.runOnUiThread(() -> listener.onPlayPauseListenerCreated(new PlayPauseListener() {
                @Override
                public void onPause() {
                    command("pause()");
                }

                @Override
                public void onPlay() {
                    command("resume()");
                }
            }));
        }

        @JavascriptInterface
        public void onImpression() {
            activity.runOnUiThread(() -> listener.onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION));
        }

        /** skipOffsetMs is negative when the ad cannot be skipped. */
        @JavascriptInterface
        public void onTime(int currentPositionMs, int totalDurationMs, int skipOffsetMs) {
            // A negative offset becomes null, the listener's sign of an unskippable ad; for
            // example, (2000, 15000, -1) reaches the listener as (2000, 15000, null).
            activity.runOnUiThread(() -> listener.onTime(currentPositionMs, totalDurationMs,
                    skipOffsetMs < 0 ? null : skipOffsetMs));
        }

        @JavascriptInterface
        public void onComplete() {
            activity.runOnUiThread(listener::onComplete);
        }

        @JavascriptInterface
        public void onStopped() {
            // Goes through AdStopped so the once-only guard also covers stops reported by the
            // page.
            activity.runOnUiThread(VpaidWebView.this::AdStopped);
        }

        @JavascriptInterface
        public void onError(String message) {
            // The message is logged at once on the bridge thread; only the listener call is moved
            // to the UI thread.
            Log.w(LOG_TAG, "VPAID error: " + message);
            activity.runOnUiThread(listener::onFailure);
        }
    }
}
