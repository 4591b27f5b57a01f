package gs.gram.mopub.mediation.millennialconnector;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.millennialmedia.InlineAd;
import com.millennialmedia.MMException;
import com.millennialmedia.MMSDK;
import com.mopub.mobileads.CustomEventBanner;

import java.util.Map;

/**
 * MoPub custom event banner that creates a Millennial Media inline ad
 * in the content view of the hosting Activity.
 */

public class MillennialBannerAdapter extends CustomEventBanner {

    /**
     * Shared tag for every log line this adapter writes.
     */
    private final String DEBUG_TAG = "MillennialBannerAdapter";

    /*
     * Initializes the Millennial SDK and creates an inline ad; the context
     * must be an Activity.
     */
    @Override
    protected void loadBanner(final Context context,
                              CustomEventBannerListener customEventBannerListener,
                              final Map<String, Object> localExtras,
                              final Map<String, String> serverExtras) {

        // Only an Activity supplies the content view the ad is placed in; any other context just
        // logs an error and creates nothing.
        if(context instanceof Activity) {
            Activity act = (Activity) context;

            // Initialization runs before the inline ad is created.
            MMSDK.initialize(act);

            try {
                // The ad is attached to the Activity's root content view; a creation failure
                // throws MMException, caught below.
                InlineAd inlineAd = InlineAd.createInstance("YOUR_PLACEMENT_ID", (ViewGroup) act.findViewById(android.R.id.content));
                // Every callback only writes a debug log line.
                inlineAd.setListener(new InlineAd.InlineListener() {
                    @Override
                    public void onRequestSucceeded(InlineAd inlineAd) {
                        Log.d(DEBUG_TAG, "Inline Ad loaded.");
                    }

                    @Override
                    public void onRequestFailed(InlineAd inlineAd, InlineAd.InlineErrorStatus errorStatus) {
                        Log.d(DEBUG_TAG, errorStatus.toString());
                    }

                    @Override
                    public void onClicked(InlineAd inlineAd) {
                        Log.d(DEBUG_TAG, "Inline Ad clicked.");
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
            } catch (MMException e) {
                // Creation failure is logged with its stack trace and the method returns normally.
                Log.e(DEBUG_TAG, "Error creating inline ad, ", e);
            }


        } else {
            Log.e(DEBUG_TAG, "[BANNER] Could not cast context to Activity, and, as a result, could not instantiate Banner Ad!");
        }


    }

    /**
     * The inline ad lives only in a local variable, so this class holds nothing to release here.
     */
    @Override
    protected void onInvalidate() {

    }

}
