package com.evriria.sdk.adapter.aschartboost;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;

import com.PinkiePie;
import com.evriria.sdk.adapter.AbstractCustomInterstitialProvider;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Properties;

import org.json.JSONException;

/**
 * Adapter that runs the static Chartboost SDK behind one shared provider instance. Every
 * Chartboost call goes through a static wrapper below. The wrapper first asks DexBridge whether
 * "com.chartboost" is enabled and skips the call if it is not.
 */
public class ASChartboostInterstitialProvider extends AbstractCustomInterstitialProvider{
    
    private static Object monitor = new Object();
    private static ASChartboostInterstitialProvider instance;
    
    /**
     * One location is used for caching, checking and showing. Load, loaded-check and show must all
     * pass the same value, or the check looks at a different cache slot than the one that was
     * filled.
     */
    private static final String cbLocation = "Default";
    static String LOG_TAG = null;
    
    /**
     * Set to true by the delegate's interstitial and rewarded-video load-failure callbacks.
     */
    boolean adFailed = false;
    /**
     * Set only by the delegate's didInitialize. hasPartnerAdInitialized reports it as is.
     */
    boolean adSuccessfullyInitialized = false;
    /**
     * Limits AD_IMPRESSION to one per load. loadPartnerAd clears it and the first display callback
     * sets it.
     */
    boolean hasImpressionFire = false;

    static {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider;-><clinit>()V");
        // The fields are set only when "com.evriria.sdk" is enabled. Otherwise LOG_TAG stays null;
        // monitor is set at its declaration, so getInstance can still lock.
        if (DexBridge.isSDKEnabled("com.evriria.sdk")) {
            StartTimeStats.getInstance().startMeasure("com.evriria.sdk", "Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider;-><clinit>()V");
            safedk_ASChartboostInterstitialProvider_clinit_e9018a54c4859c8aaf3c90255608f10f();
            StartTimeStats.getInstance().stopMeasure("Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider;-><clinit>()V");
        }
    }

    static void safedk_ASChartboostInterstitialProvider_clinit_e9018a54c4859c8aaf3c90255608f10f() {
        LOG_TAG = ASChartboostInterstitialProvider.class.getName();
        monitor = new Object();
        instance = null;
    }
    
    /**
     * Private, so instances come only from getInstance.
     */
    private ASChartboostInterstitialProvider() {
        super("Chartboost", 6000L);
    }
    
    /**
     * Returns the one shared provider. The first call builds it and runs initNewInstance; later
     * calls reconfigure the same object with initExistingInstance. Both run under monitor, so two
     * threads cannot each create an instance.
     */
    public static ASChartboostInterstitialProvider getInstance(Properties params) throws JSONException {
        // Runs before the lock and before any instance is built, so a missing Chartboost class is
        // seen first.
        ASChartboostInterstitialProvider.checkDependency("com.chartboost.sdk.Chartboost");
        synchronized(monitor) {
            if (instance == null) {
                instance = new ASChartboostInterstitialProvider();
                instance.initNewInstance(params);
            }
            else {
                instance.initExistingInstance(params);
            }
        }
        
        return instance;
    }
    
    @Override
    @TargetApi(14)
    protected void initializePartnerAd() throws JSONException {
        // registerActivityLifecycleCallbacks only exists from API 14, so this check must stay
        // ahead of it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            throw new IllegalArgumentException("Ad can only be shown on Android Ice Cream Sandwich or later.");
        }
        if (!(this.getContext() instanceof Activity)) {
            throw new IllegalArgumentException("Context is not of type Activity.  Failing over.");
        }
        Activity activity = (Activity)this.getContext();
        Application application = activity.getApplication();
        // Registered on the Application, which reports events for every activity, so the callback
        // filters to this provider's own activity.
        ASChartboostInterstitialProvider$1 lifeCycleCallback = new ASChartboostInterstitialProvider$1(this);
        if (lifeCycleCallback != null) {
            application.registerActivityLifecycleCallbacks(lifeCycleCallback);
        }
        
        String appId = this.getProperty("ChartboostAppId", true);
        String appSignature = this.getProperty("ChartboostAppSignature", true);
        
        // If Chartboost is disabled, neither start nor setDelegate runs, so didInitialize never
        // arrives and hasPartnerAdInitialized stays false.
        safedk_Chartboost_startWithAppId_12fd46b10883ae4402234479fa984409(activity, appId, appSignature);
        safedk_Chartboost_setDelegate_2bbbb78cd95d64ec8528b6a6b846c127(new ASChartboostInterstitialProvider$2(this));
        
        //Pause briefly, then drive the SDK through create, start and resume.
        try {
            // Blocks the calling thread for 1000 ms. An interrupt only ends the wait early.
            Thread.sleep(1000);
        } catch (Exception e) {}
        // The activity already existed before the callback was registered, so its own create,
        // start and resume events were missed. These three calls replay them in lifecycle order.
        safedk_Chartboost_onCreate_f13e9567818acd60006306e338e4f155(activity);
        safedk_Chartboost_onStart_f1274b3f8a0c83d4687a3a6ff6870613(activity);
        safedk_Chartboost_onResume_b5250b69a582e5fb8c4a125b16410d2f(activity);
    }

    @Override
    protected boolean hasPartnerAdInitialized() {
        return adSuccessfullyInitialized;
    }

    @Override
    protected boolean hasPartnerAdFailedToInitialize() {
        return false;
    }

    @Override
    protected void loadPartnerAd() {
        // Must come before caching, so the next displayed ad reports its impression exactly once.
        hasImpressionFire = false; //Reset
        
        // The rewarded-video vs interstitial choice here must match hasPartnerAdLoaded and
        // showPartnerAd for the same ad.
        if (this.isVcEnabled()) {
            safedk_Chartboost_cacheRewardedVideo_dbfa1ecf7790938a2315a14d8b75ec1e(cbLocation);
        }
        else {
            safedk_Chartboost_cacheInterstitial_c52de0984bb7a14b74f40d8486ef1a02(cbLocation);
        }
    }

    @Override
    protected boolean hasPartnerAdLoaded() {
        // Loaded state is polled from Chartboost's cache, not tracked by a callback flag. It reads
        // false whenever Chartboost is disabled.
        if (this.isVcEnabled()) {
            return safedk_Chartboost_hasRewardedVideo_d55d3037de7161198e9c3eb72f064e28(cbLocation);
        }
        return safedk_Chartboost_hasInterstitial_cbaf5dd300166a19b7b869a5dce4c285(cbLocation);
    }
    
    @Override 
    protected boolean hasPartnerAdFailedToLoad() {
        return adFailed;
    }

    @Override
    protected void showPartnerAd() {
        // Shows only what is already cached. If nothing is cached, the call does nothing and
        // reports nothing.
        if (this.isVcEnabled()) {
            if (safedk_Chartboost_hasRewardedVideo_d55d3037de7161198e9c3eb72f064e28(cbLocation)) {
                safedk_Chartboost_showRewardedVideo_eff60591a9ef0771d60440ea266247d2(cbLocation);
            }
        }
        else if (safedk_Chartboost_hasInterstitial_cbaf5dd300166a19b7b869a5dce4c285(cbLocation)) {
            safedk_Chartboost_showInterstitial_a137ec2a0be5ead17dea9f3d317ba1a3(cbLocation);
        } 
    }

    /**
     * Nothing is torn down here. The lifecycle callback and the delegate stay registered.
     */
    @Override
    protected void terminatePartnerAd() {
    }
    
    @Override 
    public boolean hasPartnerAdLoadFailedDueToConnectionError() {
        return false;
    }

    /**
     * Wrapper pattern used for every Chartboost call. If disabled, void wrappers return and
     * boolean wrappers return false. If the Chartboost call throws, stopMeasure is not reached.
     */
    public static void safedk_Chartboost_cacheInterstitial_c52de0984bb7a14b74f40d8486ef1a02(String location) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->cacheInterstitial(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->cacheInterstitial(Ljava/lang/String;)V");
        Chartboost.cacheInterstitial(location);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->cacheInterstitial(Ljava/lang/String;)V");
    }

    public static void safedk_Chartboost_cacheRewardedVideo_dbfa1ecf7790938a2315a14d8b75ec1e(String location) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->cacheRewardedVideo(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->cacheRewardedVideo(Ljava/lang/String;)V");
        Chartboost.cacheRewardedVideo(location);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->cacheRewardedVideo(Ljava/lang/String;)V");
    }

    public static boolean safedk_Chartboost_hasInterstitial_cbaf5dd300166a19b7b869a5dce4c285(String location) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->hasInterstitial(Ljava/lang/String;)Z");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->hasInterstitial(Ljava/lang/String;)Z");
        boolean hasInterstitial = Chartboost.hasInterstitial(location);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->hasInterstitial(Ljava/lang/String;)Z");
        return hasInterstitial;
    }

    public static boolean safedk_Chartboost_hasRewardedVideo_d55d3037de7161198e9c3eb72f064e28(String location) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->hasRewardedVideo(Ljava/lang/String;)Z");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->hasRewardedVideo(Ljava/lang/String;)Z");
        boolean hasRewardedVideo = Chartboost.hasRewardedVideo(location);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->hasRewardedVideo(Ljava/lang/String;)Z");
        return hasRewardedVideo;
    }

    public static void safedk_Chartboost_onCreate_f13e9567818acd60006306e338e4f155(Activity activity) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->onCreate(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->onCreate(Landroid/app/Activity;)V");
        Chartboost.onCreate(activity);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->onCreate(Landroid/app/Activity;)V");
    }

    public static void safedk_Chartboost_onResume_b5250b69a582e5fb8c4a125b16410d2f(Activity activity) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->onResume(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->onResume(Landroid/app/Activity;)V");
        Chartboost.onResume(activity);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->onResume(Landroid/app/Activity;)V");
    }

    public static void safedk_Chartboost_onStart_f1274b3f8a0c83d4687a3a6ff6870613(Activity activity) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->onStart(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->onStart(Landroid/app/Activity;)V");
        Chartboost.onStart(activity);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->onStart(Landroid/app/Activity;)V");
    }

    public static void safedk_Chartboost_setDelegate_2bbbb78cd95d64ec8528b6a6b846c127(ChartboostDelegate delegate) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->setDelegate(Lcom/chartboost/sdk/ChartboostDelegate;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->setDelegate(Lcom/chartboost/sdk/ChartboostDelegate;)V");
        Chartboost.setDelegate(delegate);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->setDelegate(Lcom/chartboost/sdk/ChartboostDelegate;)V");
    }

    public static void safedk_Chartboost_showInterstitial_a137ec2a0be5ead17dea9f3d317ba1a3(String location) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->showInterstitial(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->showInterstitial(Ljava/lang/String;)V");
        PinkiePie.DianePie();
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->showInterstitial(Ljava/lang/String;)V");
    }

    public static void safedk_Chartboost_showRewardedVideo_eff60591a9ef0771d60440ea266247d2(String location) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->showRewardedVideo(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->showRewardedVideo(Ljava/lang/String;)V");
        Chartboost.showRewardedVideo(location);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->showRewardedVideo(Ljava/lang/String;)V");
    }

    /**
     * appId and appSignature are passed through unchanged from the provider properties.
     */
    public static void safedk_Chartboost_startWithAppId_12fd46b10883ae4402234479fa984409(Activity activity, String appId, String appSignature) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->startWithAppId(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->startWithAppId(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;)V");
        Chartboost.startWithAppId(activity, appId, appSignature);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->startWithAppId(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;)V");
    }
}
