/*
 * Forwards a HyBid interstitial's load, failure, impression, click and dismiss events to the APS
 * ad listener. Each call passes the ApsAd captured at construction, and fetchInterstitialAd
 * creates one such listener per fetch. The Throwable from a failed load is dropped.
 */
package com.amazon.aps_verve_adapter;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.ApsLog;
import com.amazon.aps.ads.listeners.ApsAdListener;

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd;

public class ApsVerveInterstitialListener implements HyBidInterstitialAd.Listener {
    private static final String LOGTAG = ApsVerveInterstitialListener.class.getSimpleName();
    final ApsAdListener apsAdListener;
    final ApsAd apsAd;

    public ApsVerveInterstitialListener(ApsAdListener _apsAdListener, ApsAd _apsAd) {
        apsAdListener = _apsAdListener;
        apsAd = _apsAd;
    }

    @Override
    public void onInterstitialLoaded() {
        ApsLog.i(LOGTAG, "Ad Loaded Successfully");
        apsAdListener.onAdLoaded(apsAd);
    }

    @Override
    public void onInterstitialLoadFailed(Throwable throwable) {
        ApsLog.i(LOGTAG, "Ad load failed");
        apsAdListener.onAdFailedToLoad(apsAd);
    }

    /**
     * This listener has no separate opened callback, so the impression also serves as the open
     * signal. The open event is raised before the impression event.
     */
    @Override
    public void onInterstitialImpression() {
        ApsLog.i(LOGTAG, "Ad Displayed Successfully");
        apsAdListener.onAdOpen(apsAd);
        apsAdListener.onImpressionFired(apsAd);
    }

    @Override
    public void onInterstitialClick() {
        ApsLog.i(LOGTAG, "Ad clicked");
        apsAdListener.onAdClicked(apsAd);
    }

    @Override
    public void onInterstitialDismissed() {
        ApsLog.i(LOGTAG, "Ad Closed");
        apsAdListener.onAdClosed(apsAd);
    }
}
