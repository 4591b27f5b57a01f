/*
 * Wraps an AppLovin MAX interstitial as a creative adapter that loads and shows a primary ad, and
 * can also load a second, reservebid ad on an ad unit taken from ReservebidConfiguration. loadAd
 * builds the primary instance, registers this adapter as its listener, applies extra and local
 * parameters, then hands a demand-partner context to fetchPrebidDemandAndLoadAd, and MAX callbacks
 * are passed on to the delegate. The reservebid path runs loadReservebidAd, then
 * onReservebidAdLoaded, which holds the ad metadata and reports its revenue, then either
 * promoteReservebidAd or destroyReservebidAd. mReservebidLock keeps a reservebid load and a
 * reservebid teardown from interleaving.
 */
package com.meldelix.sdk.mobileads.applovinintegration;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.meldelix.sdk.mobileads.AdConfiguration;
import com.meldelix.sdk.mobileads.AdContainer;
import com.meldelix.sdk.mobileads.AdLifeCycleCallbackDetails;
import com.meldelix.sdk.mobileads.AdReportService;
import com.meldelix.sdk.mobileads.CreativeAdapterDelegate;
import com.meldelix.sdk.mobileads.ReservebidConfiguration;
import com.meldelix.sdk.mobileads.ReservebidCreativeAdapter;
import com.meldelix.sdk.mobileads.MeldelixAdsManager;
import com.meldelix.sdk.mobileads.applovinintegration.prebid.context.AppLovinInterstitialDemandPartnerContext;
import com.meldelix.sdk.mobileads.applovinintegration.reservebid.AppLovinReservebidAdEventListener;
import com.meldelix.sdk.mobileads.applovinintegration.reservebid.AppLovinReservebidParameters;
import com.meldelix.sdk.mobileads.applovinintegration.reservebid.AppLovinReservebidder;
import com.meldelix.sdk.mobileads.applovinintegration.utils.AppLovinInterstitialAd;
import com.meldelix.sdk.mobileads.model.LineItem;
import com.meldelix.sdk.mobileads.util.AdLog;

import java.util.Map;

public class AppLovinInterstitialCreativeAdapter extends BaseAppLovinCreativeAdapter implements ReservebidCreativeAdapter, MaxAdListener, AppLovinReservebidder {

    private static final String LOG_TAG = "AppLovinInterstitialCreativeAdapter";

    /**
     * Guards mReservebidTerminated and the creation and teardown of mReservebidInterstitialAd.
     */
    private final Object mReservebidLock = new Object();
    /**
     * Set by destroyReservebidAd and cleared at the start of each loadAd; while it is true,
     * loadReservebidAd returns without creating an instance.
     */
    private boolean mReservebidTerminated;
    /**
     * Held from onReservebidAdLoaded until promoteReservebidAd reports it as loaded or
     * destroyReservebidAd discards it.
     */
    private volatile MaxAd mPendingReservebidAdMetadata;
    /**
     * Replaced on each successful resolveReservebidAdUnit; loadReservebidAd takes its ad unit from
     * here and promoteReservebidAd its incrementedBidfloor.
     */
    volatile AppLovinReservebidAttemptContext mReservebidAttemptContext;

    protected MaxInterstitialAd mInterstitialAd;

    /**
     * Separate ad instance used for the reservebid ad unit, kept apart from the primary interstitial ad.
     */
    protected volatile MaxInterstitialAd mReservebidInterstitialAd;

    AppLovinInterstitialCreativeAdapter(final LineItem lineItem, final CreativeAdapterDelegate delegate,
                                        final AdReportService adReportService, final AdConfiguration adConfiguration,
                                        final AppLovinBidFloorParameters bidFloorParameters) {
        super(lineItem, delegate, adReportService, adConfiguration, bidFloorParameters);
    }

    @Override
    public void loadAd(Context context) {
        // The context is stored even when there is no delegate; the show methods later cast it to
        // Activity.
        mContext = context;
        if (null == mDelegate) {
            return;
        }
        // Clears a termination left by an earlier destroyReservebidAd, so this load cycle can try
        // a reservebid again.
        synchronized (mReservebidLock) {
            mReservebidTerminated = false;
        }

        if (null != mInterstitialAd) {
            AdLog.d(LOG_TAG, "Destroying the existing MAX interstitial ad: " + mInterstitialAd);
            mInterstitialAd.destroy();
        }

        // The new instance is created on the ad unit returned by getVic().
        loadAd(new MaxInterstitialAd(getVic()));
    }

    protected void loadAd(MaxInterstitialAd interstitialAd) {
        // The field must be assigned first, because the parameter setters reach the ad through
        // getInterstitialAd().
        mInterstitialAd = interstitialAd;
        mInterstitialAd.setListener(this);
        mInterstitialAd.setRevenueListener(this);
        setExtraParameters();
        setLocalExtraParameters();
        // Only the context is built here; the actual load of mInterstitialAd is left to
        // fetchPrebidDemandAndLoadAd.
        fetchPrebidDemandAndLoadAd(new AppLovinInterstitialDemandPartnerContext(mInterstitialAd,
                new AppLovinInterstitialAd(mInterstitialAd),
                getVic(), getAdSlotType(), getReportService(), getAdSlotName(), getImpressionId(), getLineItemId(),
                MeldelixAdsManager.getMediatorContext().getMediatorType(), getRequestId(),
                mContext));
    }

    @Override
    protected void setExtraParameters() {
        // Mediation parameters are applied before bid floor parameters; both helpers receive this
        // adapter.
        AppLovinMediationParameters.setExtraParameters(this);
        mBidFloorParameters.setExtraParameters(this);
    }

    @Override
    protected void setExtraParameter(String key, String value) {
        setExtraParameter(key, value, getInterstitialAd());
    }

    /**
     * Lets callers target a given instance instead of the primary one; that instance must be
     * non-null.
     */
    public void setExtraParameter(String key, String value, MaxInterstitialAd interstitialAd) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            AdLog.i(LOG_TAG, "setExtraParameter: Unable to set extra parameter, " +
                    "one of key or value was null or empty");
            return;
        }
        interstitialAd.setExtraParameter(key, value);
        // Each accepted pair is also recorded as a targeting keyword; a rejected pair reaches
        // neither the ad nor the keywords.
        addTargetingKeyword(key, value);
    }

    @Override
    protected void setLocalExtraParameter(String key, String value) {
        // Silently skipped when there is no primary instance, for example after destroyPrimaryAd
        // has cleared it.
        if (null == getInterstitialAd()) {
            return;
        }
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            AdLog.i(LOG_TAG, "setLocalExtraParameter: Unable to set local extra parameter, " +
                    "one of key or value was null or empty");
            return;
        }
        getInterstitialAd().setLocalExtraParameter(key, value);
        addTargetingKeyword(key, value);
    }

    @Override
    protected void setLocalExtraParameter(String key, Map<String, String> value) {
        if (null == getInterstitialAd()) {
            return;
        }
        if (TextUtils.isEmpty(key) || null == value || value.isEmpty()) {
            AdLog.i(LOG_TAG, "setLocalExtraParameter: Unable to set local extra parameter, " +
                    "one of key or value was null or empty");
            return;
        }
        getInterstitialAd().setLocalExtraParameter(key, value);
        // The map is recorded as one keyword in its toString form, for example key "k" with {a=1}.
        addTargetingKeyword(key, value.toString());
    }

    public MaxInterstitialAd getInterstitialAd() {
        return mInterstitialAd;
    }

    /**
     * @return The reservebid interstitial ad instance, or null if it has not been created yet.
     */
    public MaxInterstitialAd getReservebidInterstitialAd() {
        return mReservebidInterstitialAd;
    }

    @Override
    public void destroyAd() {
        destroyAd(true);
    }

    /**
     * @param destroyPrimaryAd {@code true} to destroy primary ad.
     */
    protected void destroyAd(final boolean destroyPrimaryAd) {
        // Teardown order is primary ad, base class state, then the reservebid ad; false keeps the
        // primary instance alive but detaches it.
        logDebug(LOG_TAG, "destroyAd");

        destroyPrimaryAd(destroyPrimaryAd);

        super.destroyAd();

        destroyReservebidAd();
    }

    @Override
    public void showDirectAd(String refreshReason) {
        // Shows the primary ad; it needs loadAd to have run with an Activity context, otherwise
        // the cast throws ClassCastException.
        mInterstitialAd.showAd((Activity) mContext);
    }

    @Override
    public boolean showReservebidAd(String refreshReason) {
        // The volatile field is read once into a local so a concurrent destroyReservebidAd cannot
        // null it between the check and showAd.
        final MaxInterstitialAd reservebidInterstitialAd = mReservebidInterstitialAd;
        if (null == reservebidInterstitialAd) {
            AdLog.i(LOG_TAG, "showReservebidAd: the reservebid ad was already destroyed, nothing to show");
            return false;
        }
        reservebidInterstitialAd.showAd((Activity) mContext);
        return true;
    }

    @Override
    public void destroyReservebidAd() {
        synchronized (mReservebidLock) {
            // Setting the flag first blocks any later loadReservebidAd until the next loadAd
            // resets it.
            mReservebidTerminated = true;
            mPendingReservebidAdMetadata = null;

            final MaxInterstitialAd reservebidInterstitialAd = mReservebidInterstitialAd;
            // The field is nulled before teardown so isReservebidAdCreated reports false right
            // away.
            mReservebidInterstitialAd = null;

            if (null != reservebidInterstitialAd) {
                logDebug(LOG_TAG, "Destroying reservebid ad");
                // Listeners are detached before destroy so the dropped instance can no longer call
                // back into this adapter.
                reservebidInterstitialAd.setListener(null);
                reservebidInterstitialAd.setRevenueListener(null);
                reservebidInterstitialAd.destroy();
            }
        }
    }

    @Override
    public void promoteReservebidAd() {
        // A held reservebid load is replayed through the base onAdLoaded only, so
        // delegate.onLoadedAd is not called again and mLoadedAdRevenue keeps its value; the raised
        // bid floor is then recorded.
        final MaxAd pendingReservebidAdMetadata = mPendingReservebidAdMetadata;
        if (null != pendingReservebidAdMetadata) {
            super.onAdLoaded(pendingReservebidAdMetadata);
            if (null != mReservebidAttemptContext) {
                updateLastBidfloorForReservebid(mReservebidAttemptContext.incrementedBidfloor);
            }
            mPendingReservebidAdMetadata = null;
        }

        // The primary ad is destroyed even when no reservebid metadata was held; the reservebid
        // instance stays as the one to show.
        destroyPrimaryAd(true);
    }

    /**
     * @param destroyPrimaryAd {@code true} to destroy the primary ad, {@code false} to only detach its
     *                         listeners and drop the reference.
     */
    private void destroyPrimaryAd(final boolean destroyPrimaryAd) {
        // Listeners are removed in both modes, so a dropped but undestroyed ad cannot reach this
        // adapter.
        if (null != mInterstitialAd) {
            mInterstitialAd.setListener(null);
            mInterstitialAd.setRevenueListener(null);
            if (destroyPrimaryAd) {
                mInterstitialAd.destroy();
            }
            mInterstitialAd = null;
        }
    }

    @Override
    protected String getReportingAdType() {
        return ":I12";
    }

    // Lifecycle methods
    @Override
    public void onAdClicked(MaxAd ad) {
        onAdClick(ad);
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        // The base class handles the load first; the revenue is stored before onLoadedAd so the
        // delegate sees it, and only when a delegate exists.
        super.onAdLoaded(ad);
        if (mDelegate != null) {
            AdLifeCycleCallbackDetails lifecycleDelegateDetails =
                    createAdLifeCycleCallbackDetailsFromAppLovinObjects(ad, null);
            mLoadedAdRevenue = ad.getRevenue();
            mDelegate.onLoadedAd(this, lifecycleDelegateDetails);
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        // The ad unit is recorded even when there is no delegate to notify.
        this.mAdUnitId = adUnitId;
        if (mDelegate != null) {
            mDelegate.onFailedToLoadAd(this, maxError.getMessage(),
                    createAdLifeCycleCallbackDetailsFromAppLovinObjects(null, maxError));
        }
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        super.onAdDisplayed(ad);
        if (mDelegate != null) {
            mDelegate.onDisplayedDirectAd(this);
        }
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        // Ad details are refreshed from the closing ad before the delegate hears of it.
        updateAdDetailsFromMaxAd(ad);
        if (mDelegate != null) {
            mDelegate.onDirectAdClosed(this);
        }
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError maxError) {
        if (mDelegate != null) {
            mDelegate.onFailedToDisplayDirectAd(this,
                    createAdLifeCycleCallbackDetailsFromAppLovinObjects(ad, maxError));
        }
    }

    @Override
    public void showAd(AdContainer adContainer) {

    }

    @Override
    public void onReservebidAdLoaded(final MaxAd ad) {
        // Stored even with no delegate, so a later promoteReservebidAd can still use it.
        mPendingReservebidAdMetadata = ad;
        if (null != mDelegate) {
            mDelegate.onReservebidAdLoaded(this, ad.getRevenue());
        }
    }

    @Override
    public void onReservebidAdLoadFailed(String adUnitId, MaxError maxError) {
        if (null != mDelegate) {
            // 204 is the no-fill error code
            mDelegate.onReservebidAdLoadFailed(this,
                    maxError.getCode() == 204);
        }
    }

    @Override
    public void loadReservebidAd(final String derivedBid) {
        final MaxInterstitialAd reservebidInterstitialAd;
        // The check, the creation and the field assignment happen under one lock, so
        // destroyReservebidAd cannot run between them.
        synchronized (mReservebidLock) {
            if (mReservebidTerminated) {
                AdLog.i(LOG_TAG, "loadReservebidAd: reservebid was already terminated for this adapter, ignoring load");
                return;
            }
            final String adUnitId = resolveReservebidAdUnit(derivedBid);
            if (null == adUnitId) {
                return;
            }

            reservebidInterstitialAd = new MaxInterstitialAd(mReservebidAttemptContext.adUnitId);
            mReservebidInterstitialAd = reservebidInterstitialAd;
            // Load events go to a separate AppLovinReservebidAdEventListener built from this
            // adapter, while revenue events come straight here as they do for the primary ad.
            reservebidInterstitialAd.setListener(new AppLovinReservebidAdEventListener(this, this));
            reservebidInterstitialAd.setRevenueListener(this);

            // Parameters are applied after the instance is stored and before loading; loadAd
            // itself runs outside the lock, which is held only for setup.
            AppLovinReservebidParameters.setExtraParameters(this, derivedBid);
        }
        reservebidInterstitialAd.loadAd();
    }

    @Override
    public boolean isReservebidAdCreated() {
        // True from creation in loadReservebidAd until destroyReservebidAd, even if the reservebid
        // load failed.
        return null != mReservebidInterstitialAd;
    }

    private String resolveReservebidAdUnit(final String derivedBid) {
        // Runs under mReservebidLock from loadReservebidAd; the configured unit is looked up by
        // slot name and slot type.
        final String reservebidAdUnitId =
                ReservebidConfiguration.getInstance().getAdUnitForAdSlot(getAdSlotName(), getAdSlotType());

        // Returns null with no delegate, when a reservebid instance already exists, or when no
        // unit is configured; in each case the old attempt context stays as it was.
        if (null == mDelegate || isReservebidAdCreated() || TextUtils.isEmpty(reservebidAdUnitId)) {
            AdLog.i(LOG_TAG, "Unable to load reservebid ad due to a failing prerequisite");
            return null;
        }

        mReservebidAttemptContext = new AppLovinReservebidAttemptContext(reservebidAdUnitId, derivedBid);

        return reservebidAdUnitId;
    }
}
