/*
 * Connects the APS bidder adapter interface to the HyBid SDK for banner, interstitial and rewarded
 * ads. Construction records in static flags whether the HyBid class exists and whether its version
 * reaches the minimum, and each signal and load call checks those flags first. getSignal reports
 * the bidder name and an asynchronously fetched token through a static map shared by all
 * instances. Load methods check the bid's creative markup, build the matching HyBid object and
 * give it a listener that forwards its events to the APS listener. Show methods then display the
 * interstitial or rewarded object kept from the earlier load.
 */
package com.amazon.aps_verve_adapter;

import android.app.Application;
import android.content.Context;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.ApsLog;
import com.amazon.aps.ads.listeners.ApsAdListener;
import com.amazon.aps.ads.model.ApsAdFormat;
import com.amazon.aps.bidder.adapter.ApsBidderAdViewAdapter;
import com.amazon.aps.bidder.adapter.ApsBidderAdapter;
import com.amazon.aps.bidder.adapter.ApsBidderInterstitialAdAdapter;
import com.amazon.aps.bidder.adapter.ApsBidderRewardedAdAdapter;
import com.amazon.aps.bidder.listeners.ApsBidderSDKInitializationListener;
import com.amazon.aps.bidder.status.ApsBidderSDKInitializationStatus;
import com.amazon.aps.shared.APSAnalytics;
import com.amazon.aps.shared.ApsMetrics;
import com.amazon.aps.shared.analytics.APSEventSeverity;
import com.amazon.aps.shared.analytics.APSEventType;
import com.amazon.aps.shared.util.APSSharedUtil;
import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.amazon.aps.shared.util.ApsResult;
import com.amazon.device.ads.DtbCommonUtils;
import com.amazon.device.ads.DtbDeviceDataRetriever;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd;
import net.pubnative.lite.sdk.models.AdSize;
import net.pubnative.lite.sdk.rewarded.HyBidRewardedAd;
import net.pubnative.lite.sdk.views.HyBidAdView;

public class ApsVerveAdapter
        extends ApsBidderAdapter
        implements ApsBidderAdViewAdapter,
        ApsBidderInterstitialAdAdapter,
        ApsBidderRewardedAdAdapter,
        ApsVerveAdapterConstant {
    private final static String LOGTAG = ApsVerveAdapter.class.getSimpleName();
    private HyBidAdView hyBidAdView;
    private HyBidInterstitialAd hyBidInterstitialAd;
    private HyBidRewardedAd hyBidRewardedAd;
    /**
     * Set by checkHyBidSDKVersion during construction. It stays null if HyBid.getHyBidVersion
     * throws before returning or the version check never runs.
     */
    private static String hyBidSDKVersion;
    /**
     * Static, so a token stored through one adapter instance appears in the signals of all of
     * them. getSignal returns copies so callers cannot change this map.
     */
    private static ConcurrentHashMap<String, Object> bidderParams = new ConcurrentHashMap<>();
    /**
     * Both flags start false, and once set true they stay true, because the constructor writes
     * them only through compareAndSet(false, ...).
     */
    private static final AtomicBoolean isSDKClassAvailable = new AtomicBoolean();
    private static final AtomicBoolean isSDKVersionValid = new AtomicBoolean();

    /**
     * The class check runs on every construction because its result is the argument, but the flag
     * changes only while it is false. Once the class flag is true, compareAndSet returns false and
     * later constructions skip the version check.
     */
    public ApsVerveAdapter() {
        if (isSDKClassAvailable.compareAndSet(false, checkHyBidSDKClassAvailability())) {
            if (isSDKVersionValid.compareAndSet(false, checkHyBidSDKVersion())) {
                ApsLog.d(LOGTAG, "Verve : SDK is available and version is valid");
            }
        }
    }

    /**
     * Both checks must have passed. This is the gate for getSignal and for every load path.
     */
    public boolean isHyBidSDKAvailable() {
        return isSDKClassAvailable.get() && isSDKVersionValid.get();
    }

    @Override
    public Map<String, Object> getSignal() {

        // Without the SDK the signal still names the bidder, and an empty token replaces any token
        // stored earlier.
        if (!isHyBidSDKAvailable()) {
            ApsLog.e(LOGTAG, "VERVE SDK not available");

            bidderParams.put(BIDDER_NAME_KEY, BIDDER_NAME);
            bidderParams.put(TOKEN_KEY, "");

            return new HashMap<>(bidderParams);
        }

        // The token is fetched asynchronously and stored in the shared params for later signals
        ApsAsyncUtil.getInstance().runAsyncAndCallback(
                this::processToken,
                (status, token) -> {
                    // A failed or empty fetch leaves the previously stored token in place, so a
                    // single bad fetch does not erase a good token.
                    if (status == ApsResult.SUCCESS &&
                            !DtbCommonUtils.isNullOrEmpty(token)) {
                        bidderParams.put(TOKEN_KEY, token);
                        ApsMetrics.customEvent("VERVE_GET_TOKEN", "SUCCESS", null);
                    } else {
                        ApsMetrics.customEvent("VERVE_GET_TOKEN", "FAILURE", null);
                    }
                }
        );

        // The copy is taken now. It carries the token from an earlier fetch, or no token if none
        // has been stored yet and this call's fetch has not finished.
        bidderParams.put(BIDDER_NAME_KEY, BIDDER_NAME);
        return new HashMap<>(bidderParams);
    }

    /**
     * Runs on the async path started by getSignal. Any exception is logged and turns into an empty
     * string, which the callback there counts as a failure.
     */
    String processToken() {
        String verveToken = "";
        try {
            verveToken = HyBid.getEncodedCustomRequestSignalData();
            ApsMetrics.customEvent("VERVE_GET_SIGNAL", "SUCCESS", null);
        } catch (Exception e) {
            APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, e);
            ApsMetrics.customEvent("VERVE_GET_SIGNAL", "FAILURE", null);
        }
        return verveToken;
    }

    @Override
    public void initialize(Context context, ApsBidderSDKInitializationListener listener) {
        try {
            // If the application context is not an Application, the cast throws, and so does any
            // other failure here. Either way the catch reports FAILURE with the exception message.
            HyBid.initialize(APP_TOKEN, (Application) context.getApplicationContext(), success -> {
                if (success) {
                    listener.OnInitializationComplete(
                            ApsBidderSDKInitializationStatus.SUCCESS,
                            ""
                    );
                } else {
                    listener.OnInitializationComplete(
                            ApsBidderSDKInitializationStatus.FAILURE,
                            "VERVE SDK initialization failed"
                    );
                }
            });
        } catch (Exception e) {
            APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, e);
            listener.OnInitializationComplete(
                    ApsBidderSDKInitializationStatus.FAILURE,
                    "VERVE SDK initialization exception: " + e.getMessage()
            );
        }
    }

    @Override
    public String getBidderSDKVersion() {
        // Returns the version read during construction, or null if it was never read.
        return hyBidSDKVersion;
    }

    @Override
    public String getAdapterSDKVersion() {
        return ADAPTER_VERSION;
    }

    @Override
    public void cleanUp() {
        // Only the banner view is destroyed. The full-screen ads are just released, so a later
        // show finds null and reports failure.
        if (hyBidAdView != null) {
            hyBidAdView.destroy();
            hyBidAdView = null;
        }

        hyBidInterstitialAd = null;
        hyBidRewardedAd = null;
    }

    @Override
    public void loadAdView(Context context, ApsAd apsAd, ApsAdListener adListener) {

        // On a false result the helper has already notified the listener, so returning is all that
        // is left.
        if (!validateAndGetCreative(context, apsAd, adListener)) {
            return;
        }

        String creative =
                apsAd.getBridgingBidderExtra().optString(CREATIVE_MARKUP);

        try {
            // A null format, or a format without a HyBid size, ends here as a load failure.
            AdSize hyBidSize = convertToHyBidSize(apsAd.getApsAdFormat());
            if (hyBidSize == null) {
                adListener.onAdFailedToLoad(apsAd);
                return;
            }

            hyBidAdView = new HyBidAdView(context, hyBidSize);
            hyBidAdView.setAutoShowOnLoad(true);
            hyBidAdView.renderAd(creative, new ApsVerveBannerListener(adListener, apsAd));
            // The ApsAd gets the view through a weak reference, so that reference alone does not
            // keep the view alive. This adapter's field holds it until cleanUp.
            apsAd.getAdView().setViewWeakReference(new WeakReference<>(hyBidAdView));
            // This metric marks that rendering started. The real load result arrives through
            // ApsVerveBannerListener.
            ApsMetrics.customEvent("VERVE_DISPLAY_LOAD_ADVIEW", "SUCCESS", null);
        } catch (Exception e) {
            APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, e);
            adListener.onAdFailedToLoad(apsAd);
        }
    }

    @Override
    public void fetchInterstitialAd(Context context, ApsAd apsAd, ApsAdListener adListener) {

        if (!validateAndGetCreative(context, apsAd, adListener)) {
            return;
        }

        try {
            ApsVerveInterstitialListener apsVerveInterstitialListener =
                    new ApsVerveInterstitialListener(adListener, apsAd);
            // Replaces any interstitial kept from an earlier fetch. The load outcome arrives later
            // through the listener.
            hyBidInterstitialAd = new HyBidInterstitialAd(context, "", apsVerveInterstitialListener);
            String creative = apsAd.getBridgingBidderExtra().optString(CREATIVE_MARKUP);
            hyBidInterstitialAd.prepareAd(creative);
            ApsMetrics.customEvent("VERVE_INTERSTITIAL_LOAD_AD", "SUCCESS", null);
        } catch (Exception e) {
            APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, e);
            adListener.onAdFailedToLoad(apsAd);
        }
    }

    @Override
    public void showInterstitialAd(Context context, ApsAd apsAd, ApsAdListener adListener) {

        try {
            // Showing needs a prior fetchInterstitialAd and an ad that HyBid reports ready. In
            // every other case, including after cleanUp, the listener gets onAdFailedToLoad.
            if (hyBidInterstitialAd != null && hyBidInterstitialAd.isReady()) {
                hyBidInterstitialAd.show();
                ApsMetrics.customEvent("VERVE_INTERSTITIAL_SHOW_AD", "SUCCESS", null);
            } else {
                ApsMetrics.customEvent("VERVE_INTERSTITIAL_SHOW_AD", "FAILURE", null);
                adListener.onAdFailedToLoad(apsAd);
            }
        } catch (Exception e) {
            APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, e);
            adListener.onAdFailedToLoad(apsAd);
        }
    }

    @Override
    public void loadRewardedAd(Context context, ApsAd apsAd, ApsAdListener adListener) {

        if (!validateAndGetCreative(context, apsAd, adListener)) {
            return;
        }

        try {
            ApsVerveRewardedListener apsVerveRewardedListener = new ApsVerveRewardedListener(adListener, apsAd);
            // Replaces any rewarded ad kept from an earlier load. The outcome arrives through
            // ApsVerveRewardedListener.
            hyBidRewardedAd = new HyBidRewardedAd(context, "", apsVerveRewardedListener);
            hyBidRewardedAd.prepareAd(apsAd.getBridgingBidderExtra().optString(CREATIVE_MARKUP));
            ApsMetrics.customEvent("VERVE_REWARDED_LOAD_AD", "SUCCESS", null);
        } catch (Exception e) {
            APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, e);
            adListener.onAdFailedToLoad(apsAd);
        }
    }

    @Override
    public void showRewaredAd(Context context, ApsAd apsAd, ApsAdListener adListener) {

        try {
            // Same gate as showInterstitialAd: it needs a prior loadRewardedAd and a ready ad.
            if (hyBidRewardedAd != null && hyBidRewardedAd.isReady()) {
                hyBidRewardedAd.show();
                ApsMetrics.customEvent("VERVE_REWARDED_SHOW_AD", "SUCCESS", null);
            } else {
                ApsMetrics.customEvent("VERVE_REWARDED_SHOW_AD", "FAILURE", null);
                adListener.onAdFailedToLoad(apsAd);
            }
        } catch (Exception e) {
            APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, e);
            adListener.onAdFailedToLoad(apsAd);
        }
    }

    /**
     * Shared precondition for all three load paths. On false the listener has already received one
     * onAdFailedToLoad and the caller must stop. Only the empty-creative case also logs an
     * analytics event.
     */
    private boolean validateAndGetCreative(Context context, ApsAd apsAd, ApsAdListener adListener) {
        if (!isHyBidSDKAvailable() ||
                DtbCommonUtils.isNullOrEmpty(apsAd.getBridgingBidderExtra())) {
            adListener.onAdFailedToLoad(apsAd);
            return false;
        }
        // A bid extra with missing or empty markup fails here, even when the extra itself is not
        // empty.
        if (DtbCommonUtils.isNullOrEmpty(apsAd.getBridgingBidderExtra().optString(CREATIVE_MARKUP))) {
            APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, "Verve: Empty creative");
            adListener.onAdFailedToLoad(apsAd);
            return false;
        }
        return true;
    }

    private boolean checkHyBidSDKClassAvailability() {
        boolean available = APSSharedUtil.isClassExistInPackage(HYBID_PACKAGE_NAME);
        // The metric records the result as the text true or false.
        ApsMetrics.customEvent("VERVE_SDK_CLASS_CHECK", String.valueOf(available), null);
        return available;
    }

    private boolean checkHyBidSDKVersion() {
        try {
            // The version is stored for getBidderSDKVersion even when it falls below the minimum.
            hyBidSDKVersion = HyBid.getHyBidVersion();

            if (DtbCommonUtils.isNullOrEmpty(hyBidSDKVersion)) {
                return false;
            }

            return compareVersions(hyBidSDKVersion, MIN_REQUIRED_VERSION) >= 0;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Compares dot-separated versions part by part as integers after stripping non-digits, and
     * missing parts count as 0. It returns a negative, zero or positive result. For example,
     * 3.10.0 against 3.7.1 compares 3 with 3, then 10 with 7, and returns a positive value; 3.7
     * against 3.7.0 returns 0. A part with no digits becomes empty and makes parseInt throw.
     */
    private int compareVersions(String version1, String version2) {
        String[] v1Parts = version1.split("\\.");
        String[] v2Parts = version2.split("\\.");

        for (int i = 0; i < Math.max(v1Parts.length, v2Parts.length); i++) {
            int v1Number = i < v1Parts.length ? Integer.parseInt(v1Parts[i].replaceAll("[^0-9]", "")) : 0;
            int v2Number = i < v2Parts.length ? Integer.parseInt(v2Parts[i].replaceAll("[^0-9]", "")) : 0;
            if (v1Number != v2Number) {
                return Integer.compare(v1Number, v2Number);
            }
        }

        return 0;
    }

    /**
     * Maps fixed APS formats to HyBid sizes. Any other format yields null, which loadAdView turns
     * into a load failure.
     */
    private AdSize convertToHyBidSize(ApsAdFormat apsAdFormat) {
        if (apsAdFormat == null) {
            APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, "Verve: Null AdFormat passed");
            return null;
        }
        switch (apsAdFormat) {
            case BANNER:
                return AdSize.SIZE_320x50;
            case MREC:
                return AdSize.SIZE_300x250;
            case LEADERBOARD:
                return AdSize.SIZE_728x90;
            // Smart banners take the leaderboard size on tablets and the 320x50 banner size
            // otherwise.
            case BANNER_SMART:
                if (DtbDeviceDataRetriever.isTablet()) {
                    return AdSize.SIZE_728x90;
                } else {
                    return AdSize.SIZE_320x50;
                }
            default:
                return null;
        }
    }
}
