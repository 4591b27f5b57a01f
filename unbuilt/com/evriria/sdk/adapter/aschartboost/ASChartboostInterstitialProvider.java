/*
 * Connects Chartboost's static ad SDK to the EvriRia provider hooks of
 * AbstractCustomInterstitialProvider. getInstance keeps one shared provider under a lock.
 * initializePartnerAd starts Chartboost with the context Activity, registers a LifecycleCallbacks
 * that forwards that Activity's lifecycle to Chartboost, and installs a ChartboostCallbacks
 * delegate. The delegate writes the adSuccessfullyInitialized, adFailed and hasImpressionFire
 * flags that the status overrides read back, and it turns SDK callbacks into EvriRia events.
 * isVcEnabled picks rewarded video or interstitial at each load, check and show, always at one
 * fixed location, and each SDK call goes through a static wrapper that logs, checks
 * DexBridge.isSDKEnabled("com.chartboost") and times the call with StartTimeStats.
 */
package com.evriria.sdk.adapter.aschartboost;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.PinkiePie;
import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.adapter.AbstractCustomInterstitialProvider;
import com.evriria.sdk.utils.EvriRiaLog;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Properties;

import org.json.JSONException;

/**
 * The constructor is private, so getInstance is the only way to get an object. All callers
 * therefore share one provider and its three flags, which the Chartboost delegate writes from its
 * callbacks while the status hooks read them.
 */
public class ASChartboostInterstitialProvider extends AbstractCustomInterstitialProvider{
    
    /**
     * Lock for the create-or-reuse step in getInstance. The clinit helper swaps in a fresh Object,
     * but class initialisation finishes before getInstance can run, so every caller locks the same
     * object.
     */
    private static Object monitor = new Object();
    /**
     * The shared provider. It is null until the first getInstance call, and nothing in this class
     * sets it back to null, so every later call takes the reuse path.
     */
    private static ASChartboostInterstitialProvider instance;
    
    /**
     * One Chartboost location is passed to every cache, has and show call, so interstitial and
     * rewarded ads are told apart only by which SDK method is used.
     */
    private static final String cbLocation = "Default";
    /**
     * Set to the class name by the clinit helper only when "com.evriria.sdk" is enabled. Otherwise
     * it stays null, and the EvriRiaLog calls in ChartboostCallbacks receive a null tag.
     */
    static String LOG_TAG = null;
    
    /**
     * Set to true by didFailToLoadInterstitial and by didFailToLoadRewardedVideo, and read by
     * hasPartnerAdFailedToLoad. One flag covers both ad kinds, so it does not record which kind
     * failed.
     */
    boolean adFailed = false;
    /**
     * Written only by ChartboostCallbacks.didInitialize when the SDK calls it. Until then
     * hasPartnerAdInitialized returns false.
     */
    boolean adSuccessfullyInitialized = false;
    /**
     * Limits AD_IMPRESSION to at most one event per load. loadPartnerAd clears it, and the first
     * display callback sets it after sending the event.
     */
    boolean hasImpressionFire = false;

    static {
        // The log line comes before the guard, so it appears whether or not the rest of the static
        // work runs.
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider;-><clinit>()V");
        // The fields are set only when "com.evriria.sdk" is enabled. Otherwise LOG_TAG stays null;
        // monitor is set at its declaration, so getInstance can still lock.
        if (DexBridge.isSDKEnabled("com.evriria.sdk")) {
            // Only the helper call is timed. The start and stop calls use the same
            // class-initialiser label string.
            StartTimeStats.getInstance().startMeasure("com.evriria.sdk", "Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider;-><clinit>()V");
            safedk_ASChartboostInterstitialProvider_clinit_e9018a54c4859c8aaf3c90255608f10f();
            StartTimeStats.getInstance().stopMeasure("Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider;-><clinit>()V");
        }
    }

    /**
     * Repeats the field initialisations inside the measured section. The tag gets the class name,
     * the lock gets a new Object, and the instance is set to null, which it already is at this
     * point.
     */
    static void safedk_ASChartboostInterstitialProvider_clinit_e9018a54c4859c8aaf3c90255608f10f() {
        LOG_TAG = ASChartboostInterstitialProvider.class.getName();
        monitor = new Object();
        instance = null;
    }
    
    /**
     * Private so that only getInstance creates the object. The partner name and the 6000L value go
     * to the base constructor unchanged.
     */
    private ASChartboostInterstitialProvider() {
        super("Chartboost", 6000L);
    }
    
    /**
     * Returns the one shared provider, configured with params. checkDependency runs for the
     * Chartboost class name before the lock is taken. Under the lock the first call creates the
     * object and runs initNewInstance, and every later call runs initExistingInstance on the same
     * object. Example: getInstance(p1) creates provider P and calls initNewInstance(p1);
     * getInstance(p2) then calls P.initExistingInstance(p2) and returns P again. A JSONException
     * from either init call passes to the caller.
     */
    public static ASChartboostInterstitialProvider getInstance(Properties params) throws JSONException {
        ASChartboostInterstitialProvider.checkDependency("com.chartboost.sdk.Chartboost");
        synchronized(monitor) {
            if (instance == null) {
                instance = new ASChartboostInterstitialProvider();
                // instance is assigned before initNewInstance runs. If that call throws, the
                // object stays in place and the next call goes down the initExistingInstance path.
                // Holding the lock makes a concurrent caller wait until this call finishes.
                instance.initNewInstance(params);
            }
            else {
                // A repeat call still applies its params, so the last caller's properties are the
                // ones the shared provider holds.
                instance.initExistingInstance(params);
            }
        }
        
        return instance;
    }
    
    /**
     * Checks the environment first, then starts Chartboost. It throws IllegalArgumentException
     * below API 14 or when getContext is not an Activity, and in either case nothing is registered
     * or started. The return does not report success; that arrives later through didInitialize on
     * the delegate.
     */
    @Override
    @TargetApi(14)
    protected void initializePartnerAd() throws JSONException {
        // Application.registerActivityLifecycleCallbacks first exists in API 14, so this check has
        // to come before the registration below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            throw new IllegalArgumentException("Ad can only be shown on Android Ice Cream Sandwich or later.");
        }
        // The Activity is needed for its Application and because Chartboost's start and lifecycle
        // calls take an Activity.
        if (!(this.getContext() instanceof Activity)) {
            throw new IllegalArgumentException("Context is not of type Activity.  Failing over.");
        }
        Activity activity = (Activity)this.getContext();
        Application application = activity.getApplication();
        // Each call of this method registers another callback object. LifecycleCallbacks filters
        // events with provider.isMyActivity, so only the provider's activity reaches Chartboost.
        LifecycleCallbacks lifeCycleCallback = new LifecycleCallbacks(this);
        if (lifeCycleCallback != null) {
            application.registerActivityLifecycleCallbacks(lifeCycleCallback);
        }
        
        // Both values are read before any SDK call, so if getProperty throws, it does so before
        // Chartboost is started. The callback registered above stays in place either way.
        String appId = this.getProperty("ChartboostAppId", true);
        String appSignature = this.getProperty("ChartboostAppSignature", true);
        
        // Chartboost is started first and the delegate is installed right after. Both calls go
        // through wrappers that skip the SDK when "com.chartboost" is reported off. In that case
        // the delegate is never set, didInitialize never reaches it, and hasPartnerAdInitialized
        // stays false.
        safedk_Chartboost_startWithAppId_12fd46b10883ae4402234479fa984409(activity, appId, appSignature);
        safedk_Chartboost_setDelegate_2bbbb78cd95d64ec8528b6a6b846c127(new ChartboostCallbacks(this));
        
        //Pause briefly, then drive the SDK through create, start and resume.
        try {
            // Blocks the calling thread for 1000 ms. Any exception, including an interruption, is
            // caught and dropped, and the three lifecycle calls below run regardless.
            Thread.sleep(1000);
        } catch (Exception e) {}
        // The callback registered above reports only events that occur after registration. Create,
        // start and resume for the current activity are therefore sent here directly, in the order
        // Android itself uses.
        safedk_Chartboost_onCreate_f13e9567818acd60006306e338e4f155(activity);
        safedk_Chartboost_onStart_f1274b3f8a0c83d4687a3a6ff6870613(activity);
        safedk_Chartboost_onResume_b5250b69a582e5fb8c4a125b16410d2f(activity);
    }

    /**
     * Reads the flag set by ChartboostCallbacks.didInitialize. It does not depend on
     * initializePartnerAd having returned without an exception.
     */
    @Override
    protected boolean hasPartnerAdInitialized() {
        return adSuccessfullyInitialized;
    }

    /**
     * Always false. An initialisation that never completes shows up only as
     * hasPartnerAdInitialized staying false.
     */
    @Override
    protected boolean hasPartnerAdFailedToInitialize() {
        return false;
    }

    /**
     * Starts a load without returning its result. Success is seen by polling hasPartnerAdLoaded,
     * and failure through the adFailed flag that the delegate sets.
     */
    @Override
    protected void loadPartnerAd() {
        // Clearing the flag before the cache request lets the next display callback send a fresh
        // AD_IMPRESSION for this load.
        hasImpressionFire = false; //Reset
        
        // isVcEnabled selects rewarded video here, and hasPartnerAdLoaded and showPartnerAd make
        // the same choice. If its value changed between load and show, they would look at a
        // different kind from the one cached.
        if (this.isVcEnabled()) {
            safedk_Chartboost_cacheRewardedVideo_dbfa1ecf7790938a2315a14d8b75ec1e(cbLocation);
        }
        else {
            safedk_Chartboost_cacheInterstitial_c52de0984bb7a14b74f40d8486ef1a02(cbLocation);
        }
    }

    /**
     * Asks the SDK directly instead of keeping a flag. When the has-wrappers return false because
     * "com.chartboost" is off, the ad counts as not loaded.
     */
    @Override
    protected boolean hasPartnerAdLoaded() {
        if (this.isVcEnabled()) {
            return safedk_Chartboost_hasRewardedVideo_d55d3037de7161198e9c3eb72f064e28(cbLocation);
        }
        return safedk_Chartboost_hasInterstitial_cbaf5dd300166a19b7b869a5dce4c285(cbLocation);
    }
    
    /**
     * Only the two load-failure callbacks write this flag.
     */
    @Override 
    protected boolean hasPartnerAdFailedToLoad() {
        return adFailed;
    }

    /**
     * Checks availability again right before showing. If nothing is cached, the method returns
     * without showing anything and without sending any event.
     */
    @Override
    protected void showPartnerAd() {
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
     * Empty, so the registered LifecycleCallbacks and the Chartboost delegate stay in place after
     * termination.
     */
    @Override
    protected void terminatePartnerAd() {
    }
    
    /**
     * Always false, so connection errors are never reported apart from other load failures.
     */
    @Override 
    public boolean hasPartnerAdLoadFailedDueToConnectionError() {
        return false;
    }

    /**
     * Every static safedk_Chartboost_* wrapper in this file has this shape. The Logger line runs
     * first, even when the guard then returns. When DexBridge.isSDKEnabled("com.chartboost") is
     * false, the Chartboost call is skipped. Otherwise the call sits between startMeasure and
     * stopMeasure with the same signature string, and if the SDK call throws, stopMeasure is not
     * reached. Used by loadPartnerAd when isVcEnabled is false.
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

    /**
     * Same shape as above. Used by loadPartnerAd when isVcEnabled is true.
     */
    public static void safedk_Chartboost_cacheRewardedVideo_dbfa1ecf7790938a2315a14d8b75ec1e(String location) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->cacheRewardedVideo(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->cacheRewardedVideo(Ljava/lang/String;)V");
        Chartboost.cacheRewardedVideo(location);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->cacheRewardedVideo(Ljava/lang/String;)V");
    }

    /**
     * Returns false without asking Chartboost when the guard fails, so hasPartnerAdLoaded reports
     * no ad and showPartnerAd skips the interstitial.
     */
    public static boolean safedk_Chartboost_hasInterstitial_cbaf5dd300166a19b7b869a5dce4c285(String location) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->hasInterstitial(Ljava/lang/String;)Z");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->hasInterstitial(Ljava/lang/String;)Z");
        // The result is stored so that stopMeasure can run before it is returned.
        boolean hasInterstitial = Chartboost.hasInterstitial(location);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->hasInterstitial(Ljava/lang/String;)Z");
        return hasInterstitial;
    }

    /**
     * Rewarded counterpart of the wrapper above, with the same false result when the guard fails.
     */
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

    /**
     * Called only from initializePartnerAd, because LifecycleCallbacks does not forward
     * onActivityCreated to Chartboost.
     */
    public static void safedk_Chartboost_onCreate_f13e9567818acd60006306e338e4f155(Activity activity) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->onCreate(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->onCreate(Landroid/app/Activity;)V");
        Chartboost.onCreate(activity);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->onCreate(Landroid/app/Activity;)V");
    }

    /**
     * Used by initializePartnerAd. LifecycleCallbacks has its own static method with the same name
     * and body, and its methods call that copy because the nested class's member hides this one.
     */
    public static void safedk_Chartboost_onResume_b5250b69a582e5fb8c4a125b16410d2f(Activity activity) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->onResume(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->onResume(Landroid/app/Activity;)V");
        Chartboost.onResume(activity);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->onResume(Landroid/app/Activity;)V");
    }

    /**
     * Used by initializePartnerAd. As with onResume, LifecycleCallbacks calls its own same-named
     * copy.
     */
    public static void safedk_Chartboost_onStart_f1274b3f8a0c83d4687a3a6ff6870613(Activity activity) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->onStart(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->onStart(Landroid/app/Activity;)V");
        Chartboost.onStart(activity);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->onStart(Landroid/app/Activity;)V");
    }

    /**
     * When the guard fails the delegate is never installed. None of the ChartboostCallbacks
     * methods then run, and the provider flags keep their initial values.
     */
    public static void safedk_Chartboost_setDelegate_2bbbb78cd95d64ec8528b6a6b846c127(ChartboostDelegate delegate) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->setDelegate(Lcom/chartboost/sdk/ChartboostDelegate;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->setDelegate(Lcom/chartboost/sdk/ChartboostDelegate;)V");
        Chartboost.setDelegate(delegate);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->setDelegate(Lcom/chartboost/sdk/ChartboostDelegate;)V");
    }

    /**
     * Called from showPartnerAd only after the hasInterstitial wrapper returned true. Logging,
     * guard and timing follow the shared wrapper shape.
     */
    public static void safedk_Chartboost_showInterstitial_a137ec2a0be5ead17dea9f3d317ba1a3(String location) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->showInterstitial(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->showInterstitial(Ljava/lang/String;)V");
        PinkiePie.DianePie();
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->showInterstitial(Ljava/lang/String;)V");
    }

    /**
     * Called from showPartnerAd only after the hasRewardedVideo wrapper returned true.
     */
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
     * appId and appSignature come from the provider's properties, read in initializePartnerAd just
     * before this call.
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

    /**
     * Forwards Application lifecycle events for the provider's activity to Chartboost.
     * initializePartnerAd creates and registers it. Each public on-method calls its safedk_ inner
     * method, which asks provider.isMyActivity before calling one of the nested Chartboost
     * wrappers. Example: pausing the provider's activity with both checks passing goes
     * onActivityPaused, then the inner paused method, then isMyActivity true, then the nested
     * onPause wrapper, then Chartboost.onPause.
     */
    static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Supplies isMyActivity for every forwarded event. It is final, so each constructor path
         * must assign it.
         */
        final ASChartboostInterstitialProvider provider;

        /**
         * Does nothing. Chartboost's onCreate is sent only once, from initializePartnerAd.
         */
        public void safedk_ASChartboostInterstitialProvider$1_onActivityCreated_73d3a91c1f358389a96cea588c19a9e9(Activity activity, Bundle savedInstanceState) {
        }

        /**
         * Other activities fail the isMyActivity check, so destroying another screen does not
         * reach Chartboost.
         */
        public void safedk_ASChartboostInterstitialProvider$1_onActivityDestroyed_8df050de5272f5b53d22dc246c2f5d85(Activity activity) {
            if(provider.isMyActivity(activity)) {
                safedk_Chartboost_onDestroy_46e04bb1a5bfa2727662cb1f37a34773(activity);
            }
        }

        /**
         * Forwards a pause only for the provider's activity, through the nested onPause wrapper.
         */
        public void safedk_ASChartboostInterstitialProvider$1_onActivityPaused_35a02e015dc9746a61cce88bb14810f3(Activity activity) {
            if(provider.isMyActivity(activity)) {
                safedk_Chartboost_onPause_49dfe0653b7e249a896454a9b6377934(activity);
            }
        }

        /**
         * Resolves to the nested class's own onResume wrapper, not to the provider's method of the
         * same name.
         */
        public void safedk_ASChartboostInterstitialProvider$1_onActivityResumed_a1baaccad4cd182b79ed47d57f4e9628(Activity activity) {
            if(provider.isMyActivity(activity)) {
                safedk_Chartboost_onResume_b5250b69a582e5fb8c4a125b16410d2f(activity);
            }
        }

        /**
         * Does nothing, so saved state is never passed to Chartboost.
         */
        public void safedk_ASChartboostInterstitialProvider$1_onActivitySaveInstanceState_f35911a8996d7d2f6dfa786029a05b70(Activity activity, Bundle outState) {
        }

        /**
         * Resolves to the nested class's own onStart wrapper, like the resumed handler.
         */
        public void safedk_ASChartboostInterstitialProvider$1_onActivityStarted_d074ff6b086c9d8cd0ab86634df1ac02(Activity activity) {
            if(provider.isMyActivity(activity)) {
                safedk_Chartboost_onStart_f1274b3f8a0c83d4687a3a6ff6870613(activity);
            }
        }

        /**
         * Forwards a stop only for the provider's activity, through the nested onStop wrapper.
         */
        public void safedk_ASChartboostInterstitialProvider$1_onActivityStopped_22b58a356ee0827aea99817f324838cf(Activity activity) {
            if(provider.isMyActivity(activity)) {
                safedk_Chartboost_onStop_619e3be2ab3cb315e83a47791bebf5de(activity);
            }
        }

        /**
         * Java needs this(...) as the first statement, so the log step runs inside an argument
         * expression before delegation. stopMeasure runs after the private constructor returns,
         * whether or not that constructor started a measurement.
         */
        LifecycleCallbacks(ASChartboostInterstitialProvider provider) {
            this(provider, logInitAndGetStats());
            StartTimeStats.getInstance().stopMeasure("Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;-><init>(Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider;)V");
        }

        // Logs the construction before delegating, since this(...) has to come first.
        private static StartTimeStats logInitAndGetStats() {
            Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;-><init>(Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider;)V");
            return StartTimeStats.getInstance();
        }

        /**
         * The result of startMeasureIfSDKEnabled only picks a branch. Both branches assign the
         * same provider, and each path must do so because the field is final.
         */
        private LifecycleCallbacks(ASChartboostInterstitialProvider provider, StartTimeStats startTimeStats) {
            Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;-><init>(Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider;)V");
            // The combined package-and-signature string both checks the flag and starts the
            // measurement that the public constructor later stops.
            if (!DexBridge.startMeasureIfSDKEnabled("com.evriria.sdk|Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;-><init>(Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider;)V")) {
                this.provider = provider;
                return;
            }
            this.provider = provider;
        }

        /**
         * Every public lifecycle method first checks "com.evriria.sdk". When that check fails, the
         * event is dropped before isMyActivity runs, so Chartboost never sees it.
         */
        public void onActivityCreated(Activity activity, Bundle bundle) {
            Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityCreated(Landroid/app/Activity;Landroid/os/Bundle;)V");
            if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.evriria.sdk", "Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityCreated(Landroid/app/Activity;Landroid/os/Bundle;)V");
            safedk_ASChartboostInterstitialProvider$1_onActivityCreated_73d3a91c1f358389a96cea588c19a9e9(activity, bundle);
            StartTimeStats.getInstance().stopMeasure("Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityCreated(Landroid/app/Activity;Landroid/os/Bundle;)V");
        }

        /**
         * Chartboost.onDestroy is called only when both checks pass and the provider's activity is
         * the one ending.
         */
        public void onActivityDestroyed(Activity activity) {
            Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityDestroyed(Landroid/app/Activity;)V");
            if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.evriria.sdk", "Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityDestroyed(Landroid/app/Activity;)V");
            safedk_ASChartboostInterstitialProvider$1_onActivityDestroyed_8df050de5272f5b53d22dc246c2f5d85(activity);
            StartTimeStats.getInstance().stopMeasure("Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityDestroyed(Landroid/app/Activity;)V");
        }

        /**
         * Pause events pass through the same two checks before Chartboost.onPause.
         */
        public void onActivityPaused(Activity activity) {
            Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityPaused(Landroid/app/Activity;)V");
            if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.evriria.sdk", "Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityPaused(Landroid/app/Activity;)V");
            safedk_ASChartboostInterstitialProvider$1_onActivityPaused_35a02e015dc9746a61cce88bb14810f3(activity);
            StartTimeStats.getInstance().stopMeasure("Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityPaused(Landroid/app/Activity;)V");
        }

        /**
         * When these events reach Chartboost they sit on top of the onResume that
         * initializePartnerAd already sent by hand.
         */
        public void onActivityResumed(Activity activity) {
            Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityResumed(Landroid/app/Activity;)V");
            if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.evriria.sdk", "Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityResumed(Landroid/app/Activity;)V");
            safedk_ASChartboostInterstitialProvider$1_onActivityResumed_a1baaccad4cd182b79ed47d57f4e9628(activity);
            StartTimeStats.getInstance().stopMeasure("Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityResumed(Landroid/app/Activity;)V");
        }

        /**
         * Timed like the others even though the inner method it calls does nothing.
         */
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivitySaveInstanceState(Landroid/app/Activity;Landroid/os/Bundle;)V");
            if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.evriria.sdk", "Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivitySaveInstanceState(Landroid/app/Activity;Landroid/os/Bundle;)V");
            safedk_ASChartboostInterstitialProvider$1_onActivitySaveInstanceState_f35911a8996d7d2f6dfa786029a05b70(activity, bundle);
            StartTimeStats.getInstance().stopMeasure("Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivitySaveInstanceState(Landroid/app/Activity;Landroid/os/Bundle;)V");
        }

        /**
         * Start events pass through the same two checks before Chartboost.onStart.
         */
        public void onActivityStarted(Activity activity) {
            Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityStarted(Landroid/app/Activity;)V");
            if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.evriria.sdk", "Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityStarted(Landroid/app/Activity;)V");
            safedk_ASChartboostInterstitialProvider$1_onActivityStarted_d074ff6b086c9d8cd0ab86634df1ac02(activity);
            StartTimeStats.getInstance().stopMeasure("Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityStarted(Landroid/app/Activity;)V");
        }

        /**
         * Stop events pass through the same two checks before Chartboost.onStop.
         */
        public void onActivityStopped(Activity activity) {
            Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityStopped(Landroid/app/Activity;)V");
            if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.evriria.sdk", "Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityStopped(Landroid/app/Activity;)V");
            safedk_ASChartboostInterstitialProvider$1_onActivityStopped_22b58a356ee0827aea99817f324838cf(activity);
            StartTimeStats.getInstance().stopMeasure("Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityStopped(Landroid/app/Activity;)V");
        }

        /**
         * These wrappers apply the "com.chartboost" check a second time, below the "com.evriria.sdk"
         * check. Both must pass before Chartboost receives the event.
         */
        public static void safedk_Chartboost_onDestroy_46e04bb1a5bfa2727662cb1f37a34773(Activity activity) {
            // Reached only from the inner destroyed handler, after isMyActivity accepted the
            // activity.
            Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->onDestroy(Landroid/app/Activity;)V");
            if (!DexBridge.isSDKEnabled("com.chartboost")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->onDestroy(Landroid/app/Activity;)V");
            Chartboost.onDestroy(activity);
            StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->onDestroy(Landroid/app/Activity;)V");
        }

        /**
         * Reached only from the inner paused handler.
         */
        public static void safedk_Chartboost_onPause_49dfe0653b7e249a896454a9b6377934(Activity activity) {
            Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->onPause(Landroid/app/Activity;)V");
            if (!DexBridge.isSDKEnabled("com.chartboost")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->onPause(Landroid/app/Activity;)V");
            Chartboost.onPause(activity);
            StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->onPause(Landroid/app/Activity;)V");
        }

        /**
         * Same body as the provider's onResume wrapper; this is the copy the resumed handler
         * calls.
         */
        public static void safedk_Chartboost_onResume_b5250b69a582e5fb8c4a125b16410d2f(Activity activity) {
            Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->onResume(Landroid/app/Activity;)V");
            if (!DexBridge.isSDKEnabled("com.chartboost")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->onResume(Landroid/app/Activity;)V");
            Chartboost.onResume(activity);
            StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->onResume(Landroid/app/Activity;)V");
        }

        /**
         * Same body as the provider's onStart wrapper; this is the copy the started handler calls.
         */
        public static void safedk_Chartboost_onStart_f1274b3f8a0c83d4687a3a6ff6870613(Activity activity) {
            Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->onStart(Landroid/app/Activity;)V");
            if (!DexBridge.isSDKEnabled("com.chartboost")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->onStart(Landroid/app/Activity;)V");
            Chartboost.onStart(activity);
            StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->onStart(Landroid/app/Activity;)V");
        }

        /**
         * Reached only from the inner stopped handler. The provider has no onStop wrapper of its
         * own.
         */
        public static void safedk_Chartboost_onStop_619e3be2ab3cb315e83a47791bebf5de(Activity activity) {
            Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->onStop(Landroid/app/Activity;)V");
            if (!DexBridge.isSDKEnabled("com.chartboost")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->onStop(Landroid/app/Activity;)V");
            Chartboost.onStop(activity);
            StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->onStop(Landroid/app/Activity;)V");
        }
    }

    /**
     * Turns Chartboost callbacks into provider flags and EvriRia events. Each override first calls its
     * static wrapper, which runs the base ChartboostDelegate method, and only then does the adapter
     * work. So base behaviour runs first even when later code throws.
     */
    static class ChartboostCallbacks extends ChartboostDelegate {
        /**
         * The provider whose flags these callbacks write and through which events are sent. It is
         * fixed at construction.
         */
        final ASChartboostInterstitialProvider provider;

        /**
         * Unlike the other overrides it calls no base-class wrapper and passes no guard, so it
         * sets the flag whenever the SDK calls it.
         */
        public void didInitialize() {
            provider.adSuccessfullyInitialized = true;
        }

        /**
         * adFailed is set before the log line is built, so a failure while building the message
         * still leaves the flag true. The name comes from the name wrapper.
         */
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            safedk_ChartboostDelegate_didFailToLoadInterstitial_2d5925e53c507380a7b0c8a39c6e4371(this, location, error);
            provider.adFailed = true;
            EvriRiaLog.d(ASChartboostInterstitialProvider.LOG_TAG,
                    new StringBuilder().append("Partner ad failed to load: ").append(safedk_CBError$CBImpressionError_name_22105de7da4d21b0eb17d15bf517ba0a(error)).toString());
        }

        /**
         * Both dismiss and close send AD_DISMISSED. If Chartboost reports both for one ad, the
         * event goes out twice.
         */
        public void didDismissInterstitial(String location) {
            safedk_ChartboostDelegate_didDismissInterstitial_10b28546080da9e1c8cb2722a1c8d980(this, location);
            provider.onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
        }

        /**
         * Same event as didDismissInterstitial.
         */
        public void didCloseInterstitial(String location) {
            safedk_ChartboostDelegate_didCloseInterstitial_1ca96cceb4e8799f5a411a4987ca9f0e(this, location);
            provider.onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
        }

        /**
         * Each click callback sends its own AD_CLICKED; there is no once-per-load flag as there is
         * for impressions.
         */
        public void didClickInterstitial(String location) {
            safedk_ChartboostDelegate_didClickInterstitial_e98fbb3d7dfa4ce6c2f9c2c1f9ff99c6(this, location);
            provider.onEvriRiaEvent(EvriRiaEvent.AD_CLICKED, null);
        }

        /**
         * After a load, the first of didDisplayInterstitial, willDisplayVideo and
         * didDisplayRewardedVideo sends AD_IMPRESSION, and later ones see the flag and send
         * nothing. Example: willDisplayVideo followed by didDisplayRewardedVideo for one rewarded
         * ad yields one impression.
         */
        public void didDisplayInterstitial(String location) {
            safedk_ChartboostDelegate_didDisplayInterstitial_3099b699367aec163fcea3746a295181(this, location);

            // The flag is set only after the event call returns. If onEvriRiaEvent throws, the
            // next display callback tries again.
            if (!provider.hasImpressionFire) {
                provider.onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
                provider.hasImpressionFire = true;
            }
        }

        /**
         * Shares the impression flag with both display callbacks, so whichever arrives first after
         * a load counts.
         */
        public void willDisplayVideo(String location) {
            safedk_ChartboostDelegate_willDisplayVideo_74bcea2223358a478fd2ab027d873b4c(this, location);

            if (!provider.hasImpressionFire) {
                provider.onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
                provider.hasImpressionFire = true;
            }
        }

        /**
         * Only the base call runs, and no provider state changes.
         */
        public void didCacheInPlay(String location) {
            safedk_ChartboostDelegate_didCacheInPlay_a9781023f0420520687ac5b7550da5c5(this, location);
        }

        /**
         * Unlike the two other load-failure callbacks, it leaves adFailed unchanged.
         */
        public void didFailToLoadInPlay(String location, CBError.CBImpressionError error) {
            safedk_ChartboostDelegate_didFailToLoadInPlay_b86bf2a6454561a6773d5994622e98a5(this, location, error);
        }

        /**
         * Logs only. The loaded state is found by hasPartnerAdLoaded asking the SDK, not through
         * this callback.
         */
        public void didCacheRewardedVideo(String location) {
            safedk_ChartboostDelegate_didCacheRewardedVideo_fed762d5c1552d8d5938e0ee76a48246(this, location);
            EvriRiaLog.v(ASChartboostInterstitialProvider.LOG_TAG, "Partner rewarded video loaded");
        }

        /**
         * Sets the same adFailed flag as an interstitial failure, so hasPartnerAdFailedToLoad
         * cannot tell the two kinds apart.
         */
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            safedk_ChartboostDelegate_didFailToLoadRewardedVideo_0aeff6a3ba6a2c825b585e111a9f450c(this, location, error);
            provider.adFailed = true;
            EvriRiaLog.d(ASChartboostInterstitialProvider.LOG_TAG,
                    new StringBuilder().append("Partner rewarded video failed to load: ").append(safedk_CBError$CBImpressionError_name_22105de7da4d21b0eb17d15bf517ba0a(error)).toString());
        }

        /**
         * Rewarded counterpart of didDismissInterstitial, with the same possible double
         * AD_DISMISSED alongside didCloseRewardedVideo.
         */
        public void didDismissRewardedVideo(String location) {
            safedk_ChartboostDelegate_didDismissRewardedVideo_910db354670f45784322b767ad0aa969(this, location);
            provider.onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
        }

        public void didCloseRewardedVideo(String location) {
            safedk_ChartboostDelegate_didCloseRewardedVideo_084158b9cda3abe69947f5815ecb74d9(this, location);
            provider.onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
        }

        /**
         * Sends AD_CLICKED the same way as the interstitial click.
         */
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
         * The third callback that shares the once-per-load impression flag.
         */
        public void didDisplayRewardedVideo(String location) {
            safedk_ChartboostDelegate_didDisplayRewardedVideo_1715bde685bbf93bcb06f6f74567204b(this, location);
            if (!provider.hasImpressionFire) {
                provider.onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
                provider.hasImpressionFire = true;
            }
        }

        /**
         * The provider passed in is the one from initializePartnerAd, so callbacks always write
         * that shared object.
         */
        ChartboostCallbacks(ASChartboostInterstitialProvider provider) {
            this.provider = provider;
        }

        /**
         * When the guard fails, the returned value comes from DexBridge.generateEmptyObject for
         * the String type rather than from the enum. Otherwise it is the enum constant's name.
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
         * Each delegate wrapper below takes a ChartboostDelegate but casts it to
         * ChartboostCallbacks to reach the private super$ bridges. Every caller passes this, so
         * the cast holds. A static method cannot use super, which is why the bridge is needed.
         */
        public static void safedk_ChartboostDelegate_didCacheInPlay_a9781023f0420520687ac5b7550da5c5(ChartboostDelegate chartboostDelegate, String str) {
            Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didCacheInPlay(Ljava/lang/String;)V");
            if (!DexBridge.isSDKEnabled("com.chartboost")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didCacheInPlay(Ljava/lang/String;)V");
            ((ChartboostCallbacks) chartboostDelegate).super$didCacheInPlay(str);
            StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didCacheInPlay(Ljava/lang/String;)V");
        }

        public static void safedk_ChartboostDelegate_didCacheRewardedVideo_fed762d5c1552d8d5938e0ee76a48246(ChartboostDelegate chartboostDelegate, String str) {
            Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didCacheRewardedVideo(Ljava/lang/String;)V");
            if (!DexBridge.isSDKEnabled("com.chartboost")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didCacheRewardedVideo(Ljava/lang/String;)V");
            ((ChartboostCallbacks) chartboostDelegate).super$didCacheRewardedVideo(str);
            StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didCacheRewardedVideo(Ljava/lang/String;)V");
        }

        public static void safedk_ChartboostDelegate_didClickInterstitial_e98fbb3d7dfa4ce6c2f9c2c1f9ff99c6(ChartboostDelegate chartboostDelegate, String str) {
            Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didClickInterstitial(Ljava/lang/String;)V");
            if (!DexBridge.isSDKEnabled("com.chartboost")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didClickInterstitial(Ljava/lang/String;)V");
            ((ChartboostCallbacks) chartboostDelegate).super$didClickInterstitial(str);
            StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didClickInterstitial(Ljava/lang/String;)V");
        }

        public static void safedk_ChartboostDelegate_didClickRewardedVideo_3b6f78ab989ce9438bbc56c4fdb6dc51(ChartboostDelegate chartboostDelegate, String str) {
            Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didClickRewardedVideo(Ljava/lang/String;)V");
            if (!DexBridge.isSDKEnabled("com.chartboost")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didClickRewardedVideo(Ljava/lang/String;)V");
            ((ChartboostCallbacks) chartboostDelegate).super$didClickRewardedVideo(str);
            StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didClickRewardedVideo(Ljava/lang/String;)V");
        }

        public static void safedk_ChartboostDelegate_didCloseInterstitial_1ca96cceb4e8799f5a411a4987ca9f0e(ChartboostDelegate chartboostDelegate, String str) {
            Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didCloseInterstitial(Ljava/lang/String;)V");
            if (!DexBridge.isSDKEnabled("com.chartboost")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didCloseInterstitial(Ljava/lang/String;)V");
            ((ChartboostCallbacks) chartboostDelegate).super$didCloseInterstitial(str);
            StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didCloseInterstitial(Ljava/lang/String;)V");
        }

        public static void safedk_ChartboostDelegate_didCloseRewardedVideo_084158b9cda3abe69947f5815ecb74d9(ChartboostDelegate chartboostDelegate, String str) {
            Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didCloseRewardedVideo(Ljava/lang/String;)V");
            if (!DexBridge.isSDKEnabled("com.chartboost")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didCloseRewardedVideo(Ljava/lang/String;)V");
            ((ChartboostCallbacks) chartboostDelegate).super$didCloseRewardedVideo(str);
            StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didCloseRewardedVideo(Ljava/lang/String;)V");
        }

        /**
         * The reward amount passes through unchanged to the base implementation.
         */
        public static void safedk_ChartboostDelegate_didCompleteRewardedVideo_149d1c72ef044bf4571693e1e7c01e5c(ChartboostDelegate chartboostDelegate, String str, int i) {
            Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didCompleteRewardedVideo(Ljava/lang/String;I)V");
            if (!DexBridge.isSDKEnabled("com.chartboost")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didCompleteRewardedVideo(Ljava/lang/String;I)V");
            ((ChartboostCallbacks) chartboostDelegate).super$didCompleteRewardedVideo(str, i);
            StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didCompleteRewardedVideo(Ljava/lang/String;I)V");
        }

        public static void safedk_ChartboostDelegate_didDismissInterstitial_10b28546080da9e1c8cb2722a1c8d980(ChartboostDelegate chartboostDelegate, String str) {
            Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didDismissInterstitial(Ljava/lang/String;)V");
            if (!DexBridge.isSDKEnabled("com.chartboost")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didDismissInterstitial(Ljava/lang/String;)V");
            ((ChartboostCallbacks) chartboostDelegate).super$didDismissInterstitial(str);
            StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didDismissInterstitial(Ljava/lang/String;)V");
        }

        public static void safedk_ChartboostDelegate_didDismissRewardedVideo_910db354670f45784322b767ad0aa969(ChartboostDelegate chartboostDelegate, String str) {
            Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didDismissRewardedVideo(Ljava/lang/String;)V");
            if (!DexBridge.isSDKEnabled("com.chartboost")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didDismissRewardedVideo(Ljava/lang/String;)V");
            ((ChartboostCallbacks) chartboostDelegate).super$didDismissRewardedVideo(str);
            StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didDismissRewardedVideo(Ljava/lang/String;)V");
        }

        public static void safedk_ChartboostDelegate_didDisplayInterstitial_3099b699367aec163fcea3746a295181(ChartboostDelegate chartboostDelegate, String str) {
            Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didDisplayInterstitial(Ljava/lang/String;)V");
            if (!DexBridge.isSDKEnabled("com.chartboost")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didDisplayInterstitial(Ljava/lang/String;)V");
            ((ChartboostCallbacks) chartboostDelegate).super$didDisplayInterstitial(str);
            StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didDisplayInterstitial(Ljava/lang/String;)V");
        }

        public static void safedk_ChartboostDelegate_didDisplayRewardedVideo_1715bde685bbf93bcb06f6f74567204b(ChartboostDelegate chartboostDelegate, String str) {
            Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didDisplayRewardedVideo(Ljava/lang/String;)V");
            if (!DexBridge.isSDKEnabled("com.chartboost")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didDisplayRewardedVideo(Ljava/lang/String;)V");
            ((ChartboostCallbacks) chartboostDelegate).super$didDisplayRewardedVideo(str);
            StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didDisplayRewardedVideo(Ljava/lang/String;)V");
        }

        /**
         * Reached from didFailToLoadInPlay, which has no adapter work after this call.
         */
        public static void safedk_ChartboostDelegate_didFailToLoadInPlay_b86bf2a6454561a6773d5994622e98a5(ChartboostDelegate chartboostDelegate, String str, CBError.CBImpressionError cBImpressionError) {
            Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didFailToLoadInPlay(Ljava/lang/String;Lcom/chartboost/sdk/Model/CBError$CBImpressionError;)V");
            if (!DexBridge.isSDKEnabled("com.chartboost")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didFailToLoadInPlay(Ljava/lang/String;Lcom/chartboost/sdk/Model/CBError$CBImpressionError;)V");
            ((ChartboostCallbacks) chartboostDelegate).super$didFailToLoadInPlay(str, cBImpressionError);
            StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didFailToLoadInPlay(Ljava/lang/String;Lcom/chartboost/sdk/Model/CBError$CBImpressionError;)V");
        }

        /**
         * Runs before the adapter sets adFailed in didFailToLoadInterstitial.
         */
        public static void safedk_ChartboostDelegate_didFailToLoadInterstitial_2d5925e53c507380a7b0c8a39c6e4371(ChartboostDelegate chartboostDelegate, String str, CBError.CBImpressionError cBImpressionError) {
            Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didFailToLoadInterstitial(Ljava/lang/String;Lcom/chartboost/sdk/Model/CBError$CBImpressionError;)V");
            if (!DexBridge.isSDKEnabled("com.chartboost")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didFailToLoadInterstitial(Ljava/lang/String;Lcom/chartboost/sdk/Model/CBError$CBImpressionError;)V");
            ((ChartboostCallbacks) chartboostDelegate).super$didFailToLoadInterstitial(str, cBImpressionError);
            StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didFailToLoadInterstitial(Ljava/lang/String;Lcom/chartboost/sdk/Model/CBError$CBImpressionError;)V");
        }

        /**
         * Runs before the adapter sets adFailed in didFailToLoadRewardedVideo.
         */
        public static void safedk_ChartboostDelegate_didFailToLoadRewardedVideo_0aeff6a3ba6a2c825b585e111a9f450c(ChartboostDelegate chartboostDelegate, String str, CBError.CBImpressionError cBImpressionError) {
            Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->didFailToLoadRewardedVideo(Ljava/lang/String;Lcom/chartboost/sdk/Model/CBError$CBImpressionError;)V");
            if (!DexBridge.isSDKEnabled("com.chartboost")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->didFailToLoadRewardedVideo(Ljava/lang/String;Lcom/chartboost/sdk/Model/CBError$CBImpressionError;)V");
            ((ChartboostCallbacks) chartboostDelegate).super$didFailToLoadRewardedVideo(str, cBImpressionError);
            StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->didFailToLoadRewardedVideo(Ljava/lang/String;Lcom/chartboost/sdk/Model/CBError$CBImpressionError;)V");
        }

        /**
         * Runs before the impression check in willDisplayVideo.
         */
        public static void safedk_ChartboostDelegate_willDisplayVideo_74bcea2223358a478fd2ab027d873b4c(ChartboostDelegate chartboostDelegate, String str) {
            Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/ChartboostDelegate;->willDisplayVideo(Ljava/lang/String;)V");
            if (!DexBridge.isSDKEnabled("com.chartboost")) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/ChartboostDelegate;->willDisplayVideo(Ljava/lang/String;)V");
            ((ChartboostCallbacks) chartboostDelegate).super$willDisplayVideo(str);
            StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/ChartboostDelegate;->willDisplayVideo(Ljava/lang/String;)V");
        }

        /**
         * Each super$ bridge calls ChartboostDelegate's own implementation. Calling the public
         * method here instead would dispatch to the override above and recurse through the wrapper
         * without end.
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
}
