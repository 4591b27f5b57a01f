package gs.gram.mopub.mediation.millennialconnector;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.millennialmedia.InlineAd;
import com.millennialmedia.MMException;
import com.millennialmedia.MMSDK;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Map;

/**
 * MoPub custom event banner that creates a Millennial Media inline ad
 * in a container that is handed to MoPub once the ad has loaded.
 */

public class MillennialBannerAdapter extends CustomEventBanner {

    /**
     * Shared tag for every log line this adapter writes.
     */
    private final String DEBUG_TAG = "MillennialBannerAdapter";

    /*
     * Initializes the Millennial SDK, creates and requests an inline ad; the
     * context must be an Activity.
     */
    @Override
    protected void loadBanner(final Context context,
                              final CustomEventBannerListener customEventBannerListener,
                              final Map<String, Object> localExtras,
                              final Map<String, String> serverExtras) {

        // Only an Activity can host the ad; any other context logs an error and reports a
        // failure.
        if(context instanceof Activity) {
            final Activity act = (Activity) context;

            // Initialization runs before the inline ad is created.
            MMSDK.initialize(act);

            try {
                // The ad is attached to a container that MoPub shows once it has loaded; a
                // creation failure throws MMException, caught below.
                final ViewGroup adContainer = new LinearLayout(act);
                InlineAd inlineAd = InlineAd.createInstance("YOUR_PLACEMENT_ID", adContainer);
                // Load, failure and click are passed on to MoPub on the UI thread; every callback
                // writes a debug log line.
                inlineAd.setListener(new InlineAd.InlineListener() {
                    @Override
                    public void onRequestSucceeded(InlineAd inlineAd) {
                        Log.d(DEBUG_TAG, "Inline Ad loaded.");
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                customEventBannerListener.onBannerLoaded(adContainer);
                            }
                        });
                    }

                    @Override
                    public void onRequestFailed(InlineAd inlineAd, InlineAd.InlineErrorStatus errorStatus) {
                        Log.d(DEBUG_TAG, errorStatus.toString());
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                customEventBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
                            }
                        });
                    }

                    @Override
                    public void onClicked(InlineAd inlineAd) {
                        Log.d(DEBUG_TAG, "Inline Ad clicked.");
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                customEventBannerListener.onBannerClicked();
                            }
                        });
                    }

                    @Override
                    public void onResize(InlineAd inlineAd, int width, int height) {
                        Log.d(DEBUG_TAG, "Inline Ad starting resize.");
                    }

                    @Override
                    public void onResized(InlineAd inlineAd, int width, int height, boolean toOriginalSize) {
                        Log.d(DEBUG_TAG, "Inline Ad resized.");
                    }

                    @Override
                    public void onExpanded(InlineAd inlineAd) {
                        Log.d(DEBUG_TAG, "Inline Ad expanded.");
                    }

                    @Override
                    public void onCollapsed(InlineAd inlineAd) {
                        Log.d(DEBUG_TAG, "Inline Ad collapsed.");
                    }

                    @Override
                    public void onAdLeftApplication(InlineAd inlineAd) {
                        Log.d(DEBUG_TAG, "Inline Ad left application.");
                    }
                });
                inlineAd.request(new InlineAd.InlineAdMetadata().setAdSize(InlineAd.AdSize.BANNER));
            } catch (MMException e) {
                // Creation failure is logged with its stack trace and reported, so mediation can
                // move on to another network.
                Log.e(DEBUG_TAG, "Error creating inline ad, ", e);
                customEventBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            }


        } else {
            Log.e(DEBUG_TAG, "[BANNER] Could not cast context to Activity, and, as a result, could not instantiate Banner Ad!");
            customEventBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }


    }

    /**
     * The inline ad lives only in a local variable, so this class holds nothing to release here.
     */
    @Override
    protected void onInvalidate() {

    }

}
