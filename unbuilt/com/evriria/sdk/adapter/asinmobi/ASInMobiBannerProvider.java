/*
 * Adapts InMobi banner ads to the EvriRia custom banner provider contract, and getInstance hands
 * out one shared instance. The base class drives the lifecycle. initializePartnerAd starts the
 * InMobi SDK with the configured account id, and configureRequest clears the result flags.
 * loadPartnerAd reads the placement id and size, then on the UI thread builds the banner, sizes it
 * in pixels and adds it to the base class's container. The banner listener sets the loaded, failed
 * and connection-error flags that the hasPartnerAd methods report, and forwards impressions,
 * dismissals and clicks as EvriRia events.
 */
package com.evriria.sdk.adapter.asinmobi;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.PinkiePie;
import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.adapter.AbstractCustomBannerProvider;
import com.evriria.sdk.utils.EvriRiaLog;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;

public class ASInMobiBannerProvider extends AbstractCustomBannerProvider {

    /**
     * Shared by every getInstance caller; created once, and only while holding monitor.
     */
    private static ASInMobiBannerProvider instance;
    /**
     * Written by the InMobi listener and the failure branch of loadPartnerAd. At most one of
     * adLoaded and adFailed is ever true, since each write sets one and clears the other.
     */
    private Boolean adLoaded = false;
    private Boolean adFailed = false;
    private final String LOG_TAG = ASInMobiBannerProvider.class.getSimpleName();
    private InMobiBanner mInMobiBannerView;
    private String placementId;
    private String bannerSize;
    /**
     * Set only when an InMobi failure has status network unreachable or request timed out. It is
     * cleared at the start of each loadPartnerAd, not by configureRequest.
     */
    private boolean adLoadedFailedDueToConectionError = false;
    private static final Object monitor = new Object();
    private static final String ACCOUNT_ID = "accountId";
    private static final String PLACEMENT_ID = "placementId";
    private static final String BANNER_SIZE = "bannerSize";
    private String accountId;

    protected ASInMobiBannerProvider() {
        super("InMobi", 6000L);
    }

    /**
     * Checks that the InMobi banner class is present before taking the lock. It then builds the
     * single instance with initNewInstance, or passes the new properties to the existing one with
     * initExistingInstance, so all callers share one object.
     */
    public static ASInMobiBannerProvider getInstance(Properties properties) throws JSONException {
        checkDependency("com.inmobi.ads.InMobiBanner");
        synchronized (monitor) {
            if (instance == null) {
                instance = new ASInMobiBannerProvider();
                instance.initNewInstance(properties);
            } else {
                instance.initExistingInstance(properties);
            }
        }
        return instance;
    }

    @Override
    protected void configureRequest(Properties properties) {
        super.configureRequest(properties);
        // Clears the previous result so a loaded or failed flag from an earlier request is not
        // reported for the new one.
        adFailed = false;
        adLoaded = false;
    }

    @Override
    protected void initializePartnerAd() throws JSONException {
        accountId = getProperty(ACCOUNT_ID, true);
        // With no account id the SDK is not started and only a log line is written; no failure
        // flag is set here.
        if (accountId != null && !TextUtils.isEmpty(accountId)) {
            InMobiSdk.init(getContext(), accountId);
        } else {
            EvriRiaLog.v(LOG_TAG, "Account Id is empty, Unable to initialize InMobi SDK");
        }
    }

    @Override
    protected void loadPartnerAd() {
        // Reset when a new load begins, so a connection error from the last attempt is reported
        // until then.
        adLoadedFailedDueToConectionError = false;
        try {
            placementId = getProperty(PLACEMENT_ID, true);
            bannerSize = getProperty(BANNER_SIZE, true);
        } catch (JSONException e) {
            EvriRiaLog.v(LOG_TAG, "Exception fetching placementId and banner size : " + e.getMessage());
            e.printStackTrace();
            // Nulling the placement id sends a property error into the failure branch below, so
            // nothing is scheduled on the UI thread.
            placementId = null;
        }

        // A missing or empty placement id, or a missing banner size, fails the load at once,
        // without reaching the UI thread.
        if (placementId != null && !TextUtils.isEmpty(placementId)) {
            //Handle our demand source configuration
            final HashMap<String, String> paramMap = new HashMap<String, String>();
            // Extra key-value pairs passed to the banner through setExtras.
            paramMap.put("tp", "c_evriria");
            paramMap.put("tp_ver", "3.1.1");

            //Initialize InMobi ad view on the UI Thread
            ((Activity) getContext()).runOnUiThread(new Runnable() {

                // Runs later on the UI thread, so loadPartnerAd returns before the banner exists
                // and the result arrives only through the listener flags. The cast above requires
                // getContext() to be an Activity.
                @Override
                public void run() {

                    // The placement id must be a decimal string within the long range, since
                    // parseLong converts it here.
                    mInMobiBannerView = new InMobiBanner(getContext(), Long.parseLong(placementId));
                    mInMobiBannerView.setExtras(paramMap);
                    mInMobiBannerView.setListener(new InMobiBanner.BannerAdListener() {

                        @Override
                        public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
                            EvriRiaLog.v(LOG_TAG, "InMobi ad loaded");
                            adLoaded = true;
                            adFailed = false;
                        }

                        @Override
                        public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                            EvriRiaLog.v(LOG_TAG, "InMobi ad failed to load : " + inMobiAdRequestStatus.getMessage());   
                            // Only these two status codes count as connection errors; any other
                            // failure sets adFailed alone.
                            if((inMobiAdRequestStatus.getStatusCode() == InMobiAdRequestStatus.StatusCode.NETWORK_UNREACHABLE)
                            ||  (inMobiAdRequestStatus.getStatusCode()==InMobiAdRequestStatus.StatusCode.REQUEST_TIMED_OUT))
                            {
                                adLoadedFailedDueToConectionError=true;
                            }
                           
                            adLoaded = false;
                            adFailed = true;
                        }

                        // Impressions, dismissals and clicks reach the base class as EvriRia
                        // events with no extra data. Leaving the app has no matching event and is
                        // reported as unsupported.
                        @Override
                        public void onAdDisplayed(InMobiBanner inMobiBanner) {
                            EvriRiaLog.v(LOG_TAG, "InMobi ad displayed");
                            onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
                        }

                        @Override
                        public void onAdDismissed(InMobiBanner inMobiBanner) {
                            EvriRiaLog.v(LOG_TAG, "InMobi ad dismissed");
                            onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
                        }

                        @Override
                        public void onAdInteraction(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                            EvriRiaLog.v(LOG_TAG, "InMobi ad clicked");
                            onEvriRiaEvent(EvriRiaEvent.AD_CLICKED, null);
                        }

                        @Override
                        public void onUserLeftApplication(InMobiBanner inMobiBanner) {
                            EvriRiaLog.v(LOG_TAG, "InMobi ad : User left application");
                            onUnsupportedPartnerEvent("onUserLeftApplication");
                        }

                        @Override
                        public void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                            //No use of this right now
                        }
                    });

                    // Sizes outside the four listed give -1 dips, which toPixelUnits keeps as -1
                    // (MATCH_PARENT) at every density.
                    int adWidth = getWidthFromAdSize(bannerSize);
                    int adHeight = getHeightFromAdSize(bannerSize);

                    // Example: size "320x50" at density 2.0 gives layout params of 640 by 100
                    // pixels. "468x60" gives -1 by -1, so the banner fills the container both
                    // ways.
                    ViewGroup container = viewGroup;
                    InMobiBanner view = mInMobiBannerView;
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(toPixelUnits(adWidth), toPixelUnits(adHeight));
                    if (view != null) {
                        container.addView(view, layoutParams);
                    }
                    
                    PinkiePie.DianePie();
                }
            });

        } else {
            EvriRiaLog.v(LOG_TAG, "Placement Id is empty, Unable to load InMobi ad");
            adLoaded = false;
            adFailed = true;
        }
    }

    @Override
    protected boolean hasPartnerAdLoaded() {
        return adLoaded;
    }

    @Override
    protected boolean hasPartnerAdFailedToLoad() {
        return adFailed;
    }

    /**
     * Unlike the other two status methods this one is public, and it reflects only the most recent
     * load.
     */
    @Override 
    public boolean hasPartnerAdLoadFailedDueToConnectionError() {
        return adLoadedFailedDueToConectionError;
    }

    /**
     * Only releases the banner reference. The flags keep their values until configureRequest or
     * the next load resets them.
     */
    @Override
    protected void terminatePartnerAd() {
        mInMobiBannerView = null;
    }

    /**
     * Maps the four listed size strings to a width in dips: "320x100" gives 320, and any other
     * string, such as "468x60", gives -1. bannerSize must be non-null, since equals is called on
     * it.
     */
    private int getWidthFromAdSize(final String bannerSize) {

        if (bannerSize.equals("320x50") || bannerSize.equals("320x100")) {
            return 320;
        } else if (bannerSize.equals("300x250")) {
            return 300;
        } else if (bannerSize.equals("728x90")) {
            return 728;
        }
        return -1;
    }

    /**
     * Height counterpart of getWidthFromAdSize: "320x50" gives 50, "728x90" gives 90, and any
     * unlisted string gives -1.
     */
    private int getHeightFromAdSize(final String bannerSize) {

        if (bannerSize.equals("320x50")) {
            return 50;
        } else if (bannerSize.equals("320x100")) {
            return 100;
        } else if (bannerSize.equals("300x250")) {
            return 250;
        } else if (bannerSize.equals("728x90")) {
            return 90;
        }
        return -1;
    }

    /**
     * Converts dips to pixels, rounded to the nearest pixel. For example, 50 dips at density 1.5
     * gives 75, and 320 dips at density 2.0 gives 640. A negative size is returned unscaled.
     */
    private int toPixelUnits(final int dipUnit) {
        // The density is read from the context's resources on every call, so it follows the
        // current display metrics.
        float density = this.getContext().getResources().getDisplayMetrics().density;
        return dipUnit < 0 ? dipUnit : Math.round(dipUnit * density);
    }
}
