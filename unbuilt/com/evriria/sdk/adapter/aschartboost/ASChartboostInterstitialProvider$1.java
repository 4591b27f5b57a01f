package com.evriria.sdk.adapter.aschartboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.chartboost.sdk.Chartboost;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Forwards lifecycle events of the provider's activity to the matching Chartboost static methods.
 * Events for which provider.isMyActivity is false are dropped.
 */
class ASChartboostInterstitialProvider$1 implements Application.ActivityLifecycleCallbacks {
    /**
     * Final, so each constructor path must assign it exactly once.
     */
    final ASChartboostInterstitialProvider provider;

    /**
     * Deliberately empty. Chartboost.onCreate is called once directly in initializePartnerAd,
     * since creation has already happened before this callback is registered.
     */
    public void safedk_ASChartboostInterstitialProvider$1_onActivityCreated_73d3a91c1f358389a96cea588c19a9e9(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * Only this callback sends onDestroy to Chartboost, so a dropped destroy event is never
     * retried.
     */
    public void safedk_ASChartboostInterstitialProvider$1_onActivityDestroyed_8df050de5272f5b53d22dc246c2f5d85(Activity activity) {
        if(provider.isMyActivity(activity)) {
            safedk_Chartboost_onDestroy_46e04bb1a5bfa2727662cb1f37a34773(activity);
        }
    }

    public void safedk_ASChartboostInterstitialProvider$1_onActivityPaused_35a02e015dc9746a61cce88bb14810f3(Activity activity) {
        if(provider.isMyActivity(activity)) {
            safedk_Chartboost_onPause_49dfe0653b7e249a896454a9b6377934(activity);
        }
    }

    public void safedk_ASChartboostInterstitialProvider$1_onActivityResumed_a1baaccad4cd182b79ed47d57f4e9628(Activity activity) {
        if(provider.isMyActivity(activity)) {
            safedk_Chartboost_onResume_b5250b69a582e5fb8c4a125b16410d2f(activity);
        }
    }

    /**
     * Deliberately empty, because Chartboost is given no saved-state hook.
     */
    public void safedk_ASChartboostInterstitialProvider$1_onActivitySaveInstanceState_f35911a8996d7d2f6dfa786029a05b70(Activity activity, Bundle outState) {
    }

    public void safedk_ASChartboostInterstitialProvider$1_onActivityStarted_d074ff6b086c9d8cd0ab86634df1ac02(Activity activity) {
        if(provider.isMyActivity(activity)) {
            safedk_Chartboost_onStart_f1274b3f8a0c83d4687a3a6ff6870613(activity);
        }
    }

    public void safedk_ASChartboostInterstitialProvider$1_onActivityStopped_22b58a356ee0827aea99817f324838cf(Activity activity) {
        if(provider.isMyActivity(activity)) {
            safedk_Chartboost_onStop_619e3be2ab3cb315e83a47791bebf5de(activity);
        }
    }

    /**
     * The stopMeasure here runs after the private constructor has returned, so the measure started
     * there spans the whole construction.
     */
    ASChartboostInterstitialProvider$1(ASChartboostInterstitialProvider provider) {
        this(provider, logInitAndGetStats());
        StartTimeStats.getInstance().stopMeasure("Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;-><init>(Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider;)V");
    }

    // Logs the construction before delegating, since this(...) has to come first.
    private static StartTimeStats logInitAndGetStats() {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;-><init>(Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider;)V");
        return StartTimeStats.getInstance();
    }

    /**
     * Both branches assign provider, because a final field must be definitely assigned on the
     * early-return path as well. The check and the measure it starts do not change what is stored.
     */
    private ASChartboostInterstitialProvider$1(ASChartboostInterstitialProvider provider, StartTimeStats startTimeStats) {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;-><init>(Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider;)V");
        // This call takes the package and the method key joined by "|" in one string, unlike the
        // two-argument startMeasure used elsewhere.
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
     * If this check fails, Chartboost.onDestroy is skipped for the activity and is not sent later.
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
     * Pause and stop are forwarded only through this class; initializePartnerAd never sends them
     * directly.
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

    public void onActivityResumed(Activity activity) {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityResumed(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.evriria.sdk", "Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityResumed(Landroid/app/Activity;)V");
        safedk_ASChartboostInterstitialProvider$1_onActivityResumed_a1baaccad4cd182b79ed47d57f4e9628(activity);
        StartTimeStats.getInstance().stopMeasure("Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityResumed(Landroid/app/Activity;)V");
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivitySaveInstanceState(Landroid/app/Activity;Landroid/os/Bundle;)V");
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.evriria.sdk", "Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivitySaveInstanceState(Landroid/app/Activity;Landroid/os/Bundle;)V");
        safedk_ASChartboostInterstitialProvider$1_onActivitySaveInstanceState_f35911a8996d7d2f6dfa786029a05b70(activity, bundle);
        StartTimeStats.getInstance().stopMeasure("Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivitySaveInstanceState(Landroid/app/Activity;Landroid/os/Bundle;)V");
    }

    public void onActivityStarted(Activity activity) {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityStarted(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.evriria.sdk", "Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityStarted(Landroid/app/Activity;)V");
        safedk_ASChartboostInterstitialProvider$1_onActivityStarted_d074ff6b086c9d8cd0ab86634df1ac02(activity);
        StartTimeStats.getInstance().stopMeasure("Lcom/evriria/sdk/adapter/aschartboost/ASChartboostInterstitialProvider$1;->onActivityStarted(Landroid/app/Activity;)V");
    }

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
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->onDestroy(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->onDestroy(Landroid/app/Activity;)V");
        Chartboost.onDestroy(activity);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/Chartboost;->onDestroy(Landroid/app/Activity;)V");
    }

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
     * This duplicates the provider's onResume wrapper. The two copies must stay in step, since
     * both feed the same Chartboost state.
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
     * This duplicates the provider's onStart wrapper. Keep it in step with that copy.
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
