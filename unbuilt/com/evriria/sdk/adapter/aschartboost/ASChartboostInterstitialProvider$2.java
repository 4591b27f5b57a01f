package com.evriria.sdk.adapter.aschartboost;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.utils.EvriRiaLog;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Turns Chartboost callbacks into provider flags and EvriRia events. Each override first calls its
 * static wrapper, which runs the base ChartboostDelegate method, and only then does the adapter
 * work. So base behaviour runs first even when later code throws.
 */
class ASChartboostInterstitialProvider$2 extends ChartboostDelegate {
    final ASChartboostInterstitialProvider provider;

    /**
     * The only callback not routed through a wrapper. It sets the flag that
     * hasPartnerAdInitialized returns.
     */
    public void didInitialize() {
        provider.adSuccessfullyInitialized = true;
    }

    /**
     * The flag is set before logging, so a failure while building the message cannot leave the
     * failure unrecorded.
     */
    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        safedk_ChartboostDelegate_didFailToLoadInterstitial_2d5925e53c507380a7b0c8a39c6e4371(this, location, error);
        provider.adFailed = true;
        // If "com.chartboost" is disabled, the name wrapper does not call name() and returns what
        // DexBridge.generateEmptyObject yields instead. LOG_TAG is null if the provider's static
        // setup was skipped.
        EvriRiaLog.d(ASChartboostInterstitialProvider.LOG_TAG,
                new StringBuilder().append("Partner ad failed to load: ").append(safedk_CBError$CBImpressionError_name_22105de7da4d21b0eb17d15bf517ba0a(error)).toString());
    }

    /**
     * Dismiss and close both report AD_DISMISSED. If Chartboost sends both for one ad, listeners
     * see two AD_DISMISSED events.
     */
    public void didDismissInterstitial(String location) {
        safedk_ChartboostDelegate_didDismissInterstitial_10b28546080da9e1c8cb2722a1c8d980(this, location);
        provider.onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
    }

    public void didCloseInterstitial(String location) {
        safedk_ChartboostDelegate_didCloseInterstitial_1ca96cceb4e8799f5a411a4987ca9f0e(this, location);
        provider.onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
    }

    /**
     * Every click is reported, with no once-only guard like the impression flag has.
     */
    public void didClickInterstitial(String location) {
        safedk_ChartboostDelegate_didClickInterstitial_e98fbb3d7dfa4ce6c2f9c2c1f9ff99c6(this, location);
        provider.onEvriRiaEvent(EvriRiaEvent.AD_CLICKED, null);
    }

    /**
     * didDisplayInterstitial, willDisplayVideo and didDisplayRewardedVideo share
     * hasImpressionFire. Example: willDisplayVideo then didDisplayInterstitial for one video
     * interstitial sends a single AD_IMPRESSION, until loadPartnerAd clears the flag.
     */
    public void didDisplayInterstitial(String location) {
        safedk_ChartboostDelegate_didDisplayInterstitial_3099b699367aec163fcea3746a295181(this, location);

        // Check and set are separate steps, so callbacks arriving on different threads could both
        // pass the check.
        if (!provider.hasImpressionFire) {
            provider.onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
            provider.hasImpressionFire = true;
        }
    }

    /**
     * Same guard as didDisplayInterstitial, so a video that reports both callbacks still counts
     * once.
     */
    public void willDisplayVideo(String location) {
        safedk_ChartboostDelegate_willDisplayVideo_74bcea2223358a478fd2ab027d873b4c(this, location);

        if (!provider.hasImpressionFire) {
            provider.onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
            provider.hasImpressionFire = true;
        }
    }

    /**
     * In-play callbacks only run the base implementation. They change no provider flag, so an
     * in-play failure does not set adFailed.
     */
    public void didCacheInPlay(String location) {
        safedk_ChartboostDelegate_didCacheInPlay_a9781023f0420520687ac5b7550da5c5(this, location);
    }

    public void didFailToLoadInPlay(String location, CBError.CBImpressionError error) {
        safedk_ChartboostDelegate_didFailToLoadInPlay_b86bf2a6454561a6773d5994622e98a5(this, location, error);
    }

    /**
     * Only logs. Loaded state still comes from polling hasRewardedVideo, not from this callback.
     */
    public void didCacheRewardedVideo(String location) {
        safedk_ChartboostDelegate_didCacheRewardedVideo_fed762d5c1552d8d5938e0ee76a48246(this, location);
        EvriRiaLog.v(ASChartboostInterstitialProvider.LOG_TAG, "Partner rewarded video loaded");
    }

    /**
     * Shares adFailed with interstitial failures, so a failure of either type shows up in
     * hasPartnerAdFailedToLoad.
     */
    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
        safedk_ChartboostDelegate_didFailToLoadRewardedVideo_0aeff6a3ba6a2c825b585e111a9f450c(this, location, error);
        provider.adFailed = true;
        EvriRiaLog.d(ASChartboostInterstitialProvider.LOG_TAG,
                new StringBuilder().append("Partner rewarded video failed to load: ").append(safedk_CBError$CBImpressionError_name_22105de7da4d21b0eb17d15bf517ba0a(error)).toString());
    }

    /**
     * Dismiss and close both report AD_DISMISSED, the same as the interstitial pair.
     */
    public void didDismissRewardedVideo(String location) {
        safedk_ChartboostDelegate_didDismissRewardedVideo_910db354670f45784322b767ad0aa969(this, location);
        provider.onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
    }

    public void didCloseRewardedVideo(String location) {
        safedk_ChartboostDelegate_didCloseRewardedVideo_084158b9cda3abe69947f5815ecb74d9(this, location);
        provider.onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
    }

    public void didClickRewardedVideo(String location) {
        safedk_ChartboostDelegate_didClickRewardedVideo_3b6f78ab989ce9438bbc56c4fdb6dc51(this, location);
        provider.onEvriRiaEvent(EvriRiaEvent.AD_CLICKED, null);
    }

    /**
     * The reward amount goes only to the base implementation. The EvriRia event is sent with null
     * data.
     */
    public void didCompleteRewardedVideo(String location, int reward) {
        safedk_ChartboostDelegate_didCompleteRewardedVideo_149d1c72ef044bf4571693e1e7c01e5c(this, location, reward);
        provider.onEvriRiaEvent(EvriRiaEvent.VIDEO_COMPLETED, null);
    }

    /**
     * Same once-per-load impression guard as the interstitial and video display callbacks.
     */
    public void didDisplayRewardedVideo(String location) {
        safedk_ChartboostDelegate_didDisplayRewardedVideo_1715bde685bbf93bcb06f6f74567204b(this, location);
        if (!provider.hasImpressionFire) {
            provider.onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
            provider.hasImpressionFire = true;
        }
    }

    /**
     * Unlike the lifecycle callback class, this constructor is not timed or logged.
     */
    ASChartboostInterstitialProvider$2(ASChartboostInterstitialProvider provider) {
        this.provider = provider;
    }

    /**
     * When enabled, a null error throws NullPointerException at name(). When disabled, the error
     * is never touched.
     */
    public static String safedk_CBError$CBImpressionError_name_22105de7da4d21b0eb17d15bf517ba0a(CBError.CBImpressionError cBImpressionError) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Model/CBError$CBImpressionError;->name()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Model/CBError$CBImpressionError;->name()Ljava/lang/String;");
        String name = cBImpressionError.name();
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Model/CBError$CBImpressionError;->name()Ljava/lang/String;");
        return name;
    }

    /**
     * Delegate wrapper pattern: when disabled, the base method is skipped but the caller's own
     * work still runs. The call goes through the private super$ bridge of the same instance.
     */
    public static void safedk_ChartboostDelegate_didCacheInPlay_a9781023f0420520687ac5b7550da5c5(ChartboostDelegate chartboostDelegate, String str) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didCacheInPlay(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didCacheInPlay(Ljava/lang/String;)V");
        ((ASChartboostInterstitialProvider$2) chartboostDelegate).super$didCacheInPlay(str);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didCacheInPlay(Ljava/lang/String;)V");
    }

    public static void safedk_ChartboostDelegate_didCacheRewardedVideo_fed762d5c1552d8d5938e0ee76a48246(ChartboostDelegate chartboostDelegate, String str) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didCacheRewardedVideo(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didCacheRewardedVideo(Ljava/lang/String;)V");
        ((ASChartboostInterstitialProvider$2) chartboostDelegate).super$didCacheRewardedVideo(str);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didCacheRewardedVideo(Ljava/lang/String;)V");
    }

    /**
     * Like the other wrappers, the base handler is reached only through super$. A direct call
     * would dispatch back to this class's override.
     */
    public static void safedk_ChartboostDelegate_didClickInterstitial_e98fbb3d7dfa4ce6c2f9c2c1f9ff99c6(ChartboostDelegate chartboostDelegate, String str) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didClickInterstitial(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didClickInterstitial(Ljava/lang/String;)V");
        ((ASChartboostInterstitialProvider$2) chartboostDelegate).super$didClickInterstitial(str);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didClickInterstitial(Ljava/lang/String;)V");
    }

    public static void safedk_ChartboostDelegate_didClickRewardedVideo_3b6f78ab989ce9438bbc56c4fdb6dc51(ChartboostDelegate chartboostDelegate, String str) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didClickRewardedVideo(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didClickRewardedVideo(Ljava/lang/String;)V");
        ((ASChartboostInterstitialProvider$2) chartboostDelegate).super$didClickRewardedVideo(str);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didClickRewardedVideo(Ljava/lang/String;)V");
    }

    public static void safedk_ChartboostDelegate_didCloseInterstitial_1ca96cceb4e8799f5a411a4987ca9f0e(ChartboostDelegate chartboostDelegate, String str) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didCloseInterstitial(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didCloseInterstitial(Ljava/lang/String;)V");
        ((ASChartboostInterstitialProvider$2) chartboostDelegate).super$didCloseInterstitial(str);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didCloseInterstitial(Ljava/lang/String;)V");
    }

    public static void safedk_ChartboostDelegate_didCloseRewardedVideo_084158b9cda3abe69947f5815ecb74d9(ChartboostDelegate chartboostDelegate, String str) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didCloseRewardedVideo(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didCloseRewardedVideo(Ljava/lang/String;)V");
        ((ASChartboostInterstitialProvider$2) chartboostDelegate).super$didCloseRewardedVideo(str);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didCloseRewardedVideo(Ljava/lang/String;)V");
    }

    public static void safedk_ChartboostDelegate_didCompleteRewardedVideo_149d1c72ef044bf4571693e1e7c01e5c(ChartboostDelegate chartboostDelegate, String str, int i) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didCompleteRewardedVideo(Ljava/lang/String;I)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didCompleteRewardedVideo(Ljava/lang/String;I)V");
        ((ASChartboostInterstitialProvider$2) chartboostDelegate).super$didCompleteRewardedVideo(str, i);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didCompleteRewardedVideo(Ljava/lang/String;I)V");
    }

    public static void safedk_ChartboostDelegate_didDismissInterstitial_10b28546080da9e1c8cb2722a1c8d980(ChartboostDelegate chartboostDelegate, String str) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didDismissInterstitial(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didDismissInterstitial(Ljava/lang/String;)V");
        ((ASChartboostInterstitialProvider$2) chartboostDelegate).super$didDismissInterstitial(str);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didDismissInterstitial(Ljava/lang/String;)V");
    }

    public static void safedk_ChartboostDelegate_didDismissRewardedVideo_910db354670f45784322b767ad0aa969(ChartboostDelegate chartboostDelegate, String str) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didDismissRewardedVideo(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didDismissRewardedVideo(Ljava/lang/String;)V");
        ((ASChartboostInterstitialProvider$2) chartboostDelegate).super$didDismissRewardedVideo(str);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didDismissRewardedVideo(Ljava/lang/String;)V");
    }

    public static void safedk_ChartboostDelegate_didDisplayInterstitial_3099b699367aec163fcea3746a295181(ChartboostDelegate chartboostDelegate, String str) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didDisplayInterstitial(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didDisplayInterstitial(Ljava/lang/String;)V");
        ((ASChartboostInterstitialProvider$2) chartboostDelegate).super$didDisplayInterstitial(str);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didDisplayInterstitial(Ljava/lang/String;)V");
    }

    public static void safedk_ChartboostDelegate_didDisplayRewardedVideo_1715bde685bbf93bcb06f6f74567204b(ChartboostDelegate chartboostDelegate, String str) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didDisplayRewardedVideo(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didDisplayRewardedVideo(Ljava/lang/String;)V");
        ((ASChartboostInterstitialProvider$2) chartboostDelegate).super$didDisplayRewardedVideo(str);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didDisplayRewardedVideo(Ljava/lang/String;)V");
    }

    public static void safedk_ChartboostDelegate_didFailToLoadInPlay_b86bf2a6454561a6773d5994622e98a5(ChartboostDelegate chartboostDelegate, String str, CBError.CBImpressionError cBImpressionError) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didFailToLoadInPlay(Ljava/lang/String;Lcom/chartboost/sdk/Model/CBError$CBImpressionError;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didFailToLoadInPlay(Ljava/lang/String;Lcom/chartboost/sdk/Model/CBError$CBImpressionError;)V");
        ((ASChartboostInterstitialProvider$2) chartboostDelegate).super$didFailToLoadInPlay(str, cBImpressionError);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didFailToLoadInPlay(Ljava/lang/String;Lcom/chartboost/sdk/Model/CBError$CBImpressionError;)V");
    }

    public static void safedk_ChartboostDelegate_didFailToLoadInterstitial_2d5925e53c507380a7b0c8a39c6e4371(ChartboostDelegate chartboostDelegate, String str, CBError.CBImpressionError cBImpressionError) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didFailToLoadInterstitial(Ljava/lang/String;Lcom/chartboost/sdk/Model/CBError$CBImpressionError;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didFailToLoadInterstitial(Ljava/lang/String;Lcom/chartboost/sdk/Model/CBError$CBImpressionError;)V");
        ((ASChartboostInterstitialProvider$2) chartboostDelegate).super$didFailToLoadInterstitial(str, cBImpressionError);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didFailToLoadInterstitial(Ljava/lang/String;Lcom/chartboost/sdk/Model/CBError$CBImpressionError;)V");
    }

    public static void safedk_ChartboostDelegate_didFailToLoadRewardedVideo_0aeff6a3ba6a2c825b585e111a9f450c(ChartboostDelegate chartboostDelegate, String str, CBError.CBImpressionError cBImpressionError) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didFailToLoadRewardedVideo(Ljava/lang/String;Lcom/chartboost/sdk/Model/CBError$CBImpressionError;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didFailToLoadRewardedVideo(Ljava/lang/String;Lcom/chartboost/sdk/Model/CBError$CBImpressionError;)V");
        ((ASChartboostInterstitialProvider$2) chartboostDelegate).super$didFailToLoadRewardedVideo(str, cBImpressionError);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didFailToLoadRewardedVideo(Ljava/lang/String;Lcom/chartboost/sdk/Model/CBError$CBImpressionError;)V");
    }

    public static void safedk_ChartboostDelegate_willDisplayVideo_74bcea2223358a478fd2ab027d873b4c(ChartboostDelegate chartboostDelegate, String str) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->willDisplayVideo(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->willDisplayVideo(Ljava/lang/String;)V");
        ((ASChartboostInterstitialProvider$2) chartboostDelegate).super$willDisplayVideo(str);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->willDisplayVideo(Ljava/lang/String;)V");
    }

    /**
     * The bridges let the static wrappers reach ChartboostDelegate's own methods. Calling the
     * public override instead would re-enter this class's handler, which calls the wrapper again
     * and recurses without end.
     */
    private void super$didCacheInPlay(String location) {
        super.didCacheInPlay(location);
    }

    private void super$didCacheRewardedVideo(String location) {
        super.didCacheRewardedVideo(location);
    }

    private void super$didClickInterstitial(String location) {
        super.didClickInterstitial(location);
    }

    private void super$didClickRewardedVideo(String location) {
        super.didClickRewardedVideo(location);
    }

    private void super$didCloseInterstitial(String location) {
        super.didCloseInterstitial(location);
    }

    private void super$didCloseRewardedVideo(String location) {
        super.didCloseRewardedVideo(location);
    }

    /**
     * The reward amount is passed on unchanged to the base method.
     */
    private void super$didCompleteRewardedVideo(String location, int reward) {
        super.didCompleteRewardedVideo(location, reward);
    }

    private void super$didDismissInterstitial(String location) {
        super.didDismissInterstitial(location);
    }

    private void super$didDismissRewardedVideo(String location) {
        super.didDismissRewardedVideo(location);
    }

    private void super$didDisplayInterstitial(String location) {
        super.didDisplayInterstitial(location);
    }

    private void super$didDisplayRewardedVideo(String location) {
        super.didDisplayRewardedVideo(location);
    }

    private void super$didFailToLoadInPlay(String location, CBError.CBImpressionError error) {
        super.didFailToLoadInPlay(location, error);
    }

    private void super$didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        super.didFailToLoadInterstitial(location, error);
    }

    private void super$didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
        super.didFailToLoadRewardedVideo(location, error);
    }

    private void super$willDisplayVideo(String location) {
        super.willDisplayVideo(location);
    }
}
