package com.evriria.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.evriria.sdk.controller.listener.ProviderListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the screens that show an ad as an interstitial. The ad provider that opens the screen
 * registers its ProviderListener for a controller id and passes that id in the Intent.
 */
public abstract class ASInterstitialActivity extends Activity {
    public static final String EXTRA_CONTROLLER_ID = "controllerId";

    private static final Map<String, ProviderListener> PROVIDER_LISTENERS = new ConcurrentHashMap<>();

    protected final BackButton backButton = new BackButton();
    protected String controllerId;
    /** Null when no provider registered for the controller id. */
    protected ProviderListener providerListener;
    protected RelativeLayout relativeLayout;

    public static void registerProviderListener(String controllerId, ProviderListener listener) {
        PROVIDER_LISTENERS.put(controllerId, listener);
    }

    public static void unregisterProviderListener(String controllerId) {
        PROVIDER_LISTENERS.remove(controllerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controllerId = getIntent().getStringExtra(EXTRA_CONTROLLER_ID);
        providerListener = controllerId == null ? null : PROVIDER_LISTENERS.get(controllerId);
    }

    /** Hides the status and navigation bars so the ad fills the screen. */
    @SuppressWarnings("deprecation")
    protected void tryToGoFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    protected abstract void buildInterstitialPlayer();

    protected abstract void registerEvents();

    protected abstract void playInterstitial();

    /** The user can leave only once the back button is enabled. */
    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        if (backButton.isEnabled()) {
            super.onBackPressed();
        }
    }

    /**
     * Whether back leaves the screen. For a video it is disabled until the playback reaches the
     * timeout.
     */
    protected static class BackButton {
        static final long VIDEO_TIMEOUT_MS = 5000;

        private boolean enabled = true;
        private long timeout;

        void setToVideo() {
            enabled = false;
            timeout = VIDEO_TIMEOUT_MS;
        }

        long getTimeout() {
            return timeout;
        }

        void enableForVideo() {
            enabled = true;
        }

        boolean isEnabled() {
            return enabled;
        }
    }
}
