/*
 * Forwards a HyBid banner view's load, failure, impression and click events to the APS ad
 * listener. Each call passes the ApsAd captured at construction, and loadAdView creates one such
 * listener per render. The Throwable from a failed load is not passed on, so the APS side learns
 * only that loading failed.
 */
package com.amazon.aps_verve_adapter;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.ApsLog;
import com.amazon.aps.ads.listeners.ApsAdListener;

import net.pubnative.lite.sdk.views.HyBidAdView;

public class ApsVerveBannerListener implements HyBidAdView.Listener {

    private static final String LOGTAG = ApsVerveBannerListener.class.getSimpleName();
    final ApsAdListener apsAdListener;
    final ApsAd apsAd;

    public ApsVerveBannerListener(ApsAdListener _apsAdListener, ApsAd _apsAd) {
        apsAdListener = _apsAdListener;
        apsAd = _apsAd;
    }

    @Override
    public void onAdLoaded() {
        ApsLog.i(LOGTAG, "AdView Loaded");
        apsAdListener.onAdLoaded(apsAd);
    }

    @Override
    public void onAdLoadFailed(Throwable throwable) {
        ApsLog.i(LOGTAG, "AdView load failed");
        apsAdListener.onAdFailedToLoad(apsAd);
    }

    @Override
    public void onAdImpression() {
        ApsLog.i(LOGTAG, "Impression fired");
        apsAdListener.onImpressionFired(apsAd);
    }

    @Override
    public void onAdClick() {
        ApsLog.i(LOGTAG, "AdView clicked");
        apsAdListener.onAdClicked(apsAd);
    }
}
