/*
 * Forwards a HyBid rewarded ad's load, failure, open, click, reward and close events to the APS ad
 * listener. Each call passes the ApsAd captured at construction, and loadRewardedAd creates one
 * such listener per load. The Throwable from a failed load is dropped.
 */
package com.amazon.aps_verve_adapter;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.ApsLog;
import com.amazon.aps.ads.listeners.ApsAdListener;

import net.pubnative.lite.sdk.rewarded.HyBidRewardedAd;

public class ApsVerveRewardedListener implements HyBidRewardedAd.Listener {
    private static final String LOGTAG = ApsVerveRewardedListener.class.getSimpleName();
    final ApsAdListener apsAdListener;
    final ApsAd apsAd;

    public ApsVerveRewardedListener(ApsAdListener _apsAdListener, ApsAd _apsAd) {
        apsAdListener = _apsAdListener;
        apsAd = _apsAd;
    }

    @Override
    public void onRewardedLoaded() {
        ApsLog.i(LOGTAG, "Ad Loaded Successfully");
        apsAdListener.onAdLoaded(apsAd);
    }

    @Override
    public void onRewardedLoadFailed(Throwable throwable) {
        ApsLog.i(LOGTAG, "Ad load failed");
        apsAdListener.onAdFailedToLoad(apsAd);
    }

    @Override
    public void onRewardedOpened() {
        // Opening raises both the APS open event and the impression event, in that order.
        ApsLog.i(LOGTAG, "Ad Displayed Successfully");
        apsAdListener.onAdOpen(apsAd);
        apsAdListener.onImpressionFired(apsAd);

    }

    @Override
    public void onRewardedClick() {
        ApsLog.i(LOGTAG, "Ad clicked");
        apsAdListener.onAdClicked(apsAd);
    }

    @Override
    public void onReward() {
        ApsLog.i(LOGTAG, "User earned reward");
        apsAdListener.onVideoCompleted(apsAd);
    }

    @Override
    public void onRewardedClosed() {
        ApsLog.i(LOGTAG, "Ad Closed");
        apsAdListener.onAdClosed(apsAd);
    }
}
