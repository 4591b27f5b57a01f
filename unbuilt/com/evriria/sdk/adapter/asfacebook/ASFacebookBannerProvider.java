/*
 * Loads an Audience Network banner into the provider's view group and reports the outcome through
 * flags that are polled rather than pushed. getInstance returns the shared provider,
 * initializePartnerAd rejects a non-Activity context, configureRequest clears the outcome flags,
 * and loadPartnerAd reads the placement id and size from the request properties, then builds,
 * wires and loads an AdView on the UI thread. Listener callbacks set adLoaded, adFailed and the
 * connection-error flag, and the three hasPartner methods return them. Load errors and
 * terminatePartnerAd both destroy the view through cleanupAd. Calls into the ad library go through
 * static wrappers that skip the call and return 0, null or an empty object when DexBridge reports
 * that library disabled, and otherwise time the call.
 */
package com.evriria.sdk.adapter.asfacebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.PinkiePie;
import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.adapter.AbstractCustomBannerProvider;
import com.evriria.sdk.adapter.Provider;
import com.evriria.sdk.utils.EvriRiaLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Properties;

import org.json.JSONException;

/**
 * Adapter that shows an Audience Network banner inside the EvriRia view group. Only one instance
 * is ever created and it is reused across requests, so all per-request state must be reset in
 * configureRequest.
 */
public class ASFacebookBannerProvider extends AbstractCustomBannerProvider {
  /**
   * Assigned only inside the static block when the bridge reports the SDK enabled, so it stays
   * null otherwise and every log line then uses a null tag.
   */
  private static String LOG_TAG;

  /**
   * The five accepted values of the FacebookBannerAdSize property; convertAdPropertyToAdSize
   * matches them exactly and case-sensitively.
   */
  private static final String BANNER_320_50 = "BANNER_320_50";
  private static final String INTERSTITIAL = "INTERSTITIAL";
  private static final String BANNER_HEIGHT_50 = "BANNER_HEIGHT_50";
  private static final String BANNER_HEIGHT_90 = "BANNER_HEIGHT_90";
  private static final String RECTANGLE_HEIGHT_250 = "RECTANGLE_HEIGHT_250";

  /**
   * Holds the shared provider; created lazily and read or written only while holding monitor
   * inside getInstance.
   */
  private static ASFacebookBannerProvider instance;
  private static Object monitor = new Object();

  /**
   * Per-request values written by loadPartnerAd before the UI-thread runnable reads them to build
   * the AdView.
   */
  private String placementId = null;
  private AdView adView = null;
  private AdSize bannerAdSize = null;
  /**
   * Outcome flags: set from the ad listener callbacks on the UI thread and cleared by
   * configureRequest before each new request.
   */
  private boolean adLoaded = false;
  private boolean adFailed = false;
  private boolean adLoadedFailedDueToConectionError = false;

  /* Static state is only set up when the SafeDK bridge reports the SDK as enabled; monitor is
   * set at its declaration, so getInstance can lock either way */
  static {
    Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/adapter/asfacebook/ASFacebookBannerProvider;-><clinit>()V");
    if (DexBridge.isSDKEnabled("com.evriria.sdk")) {
      StartTimeStats stats = StartTimeStats.getInstance();
      stats.startMeasure("com.evriria.sdk",
          "Lcom/evriria/sdk/adapter/asfacebook/ASFacebookBannerProvider;-><clinit>()V");
      safedk_ASFacebookBannerProvider_clinit_c715228368a443ff08db2d17c4261c55();
      stats.stopMeasure("Lcom/evriria/sdk/adapter/asfacebook/ASFacebookBannerProvider;-><clinit>()V");
    }
  }

  /**
   * Runs during class initialization, before any getInstance call can run, so replacing monitor
   * here cannot race with a thread holding the old lock.
   */
  static void safedk_ASFacebookBannerProvider_clinit_c715228368a443ff08db2d17c4261c55() {
    LOG_TAG = ASFacebookBannerProvider.class.getSimpleName();
    instance = null;
    monitor = new Object();
  }

  private ASFacebookBannerProvider() {
    super("Facebook", 6000L);
  }

  public static Provider getInstance(Properties requestProps) throws Exception {
    // Runs before taking the lock; if it throws, no instance is created or reconfigured.
    checkDependency("com.facebook.ads.AdView");

    synchronized (monitor) {
      if (instance == null) {
        instance = new ASFacebookBannerProvider();
        // The first call builds and initializes the provider; later calls pass the new request
        // properties to the same object.
        instance.initNewInstance(requestProps);
      } else {
        instance.initExistingInstance(requestProps);
      }

      return instance;
    }
  }

  @Override
  protected void initializePartnerAd() throws JSONException {
    // loadPartnerAd casts the context to Activity to reach runOnUiThread, so a non-Activity
    // context is rejected here, before any load starts.
    if (! (getContext() instanceof Activity)) {
      throw new IllegalArgumentException("Context is not of type Activity.  Failing over.");
    }
  }

  @Override
  protected void configureRequest(Properties requestProps) {
    super.configureRequest(requestProps);

    // Without this reset, a reused instance would keep the flags of its previous request, and the
    // hasPartner methods would report that old result at once.
    adLoaded = false;
    adFailed = false;
    adLoadedFailedDueToConectionError = false;
  }

  @Override
  protected void loadPartnerAd() {
    try {
      // The placement id is required and the size is optional. A missing id fails the load before
      // any view is created.
      placementId = getProperty("FacebookPlacementId", true);

      // If the ad library is disabled this wrapper returns null, and so does every size lookup
      // below, leaving bannerAdSize null.
      bannerAdSize = safedk_getSField_AdSize_BANNER_HEIGHT_50_bba980e0f0649526974600c3bf3bece8(); /* Default banner size */
      String adSize = getProperty("FacebookBannerAdSize", false);
      // An unknown or differently cased value such as "banner_height_90" makes
      // convertAdPropertyToAdSize return null, so the default set above is kept;
      // "BANNER_HEIGHT_90" replaces it with the 90-high size.
      if (adSize != null && convertAdPropertyToAdSize(adSize) != null) {
        bannerAdSize = convertAdPropertyToAdSize(adSize);
      }
    } catch (JSONException e) {
      EvriRiaLog.w(LOG_TAG, "Error getting Facebook Placement Id: "+e.getMessage());
      // Marks the request failed without touching the UI thread, so the caller sees
      // hasPartnerAdFailedToLoad return true and no AdView exists.
      adFailed = true;
      return;
    }

    ((Activity)getContext()).runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Created on the UI thread because it is a view; it uses the placementId and bannerAdSize
        // captured in the fields above.
        adView = new AdView(getContext(), placementId, bannerAdSize);

        // When the library is disabled this wrapper does not attach the listener, so none of the
        // callbacks below fire and both adLoaded and adFailed stay false.
        safedk_AdView_setAdListener_969e71764602f8eb39e69e12c28cf145(adView, new AdListener() {
          @Override
          public void onLoggingImpression(Ad ad) {}

          @Override
          public void onError(Ad ad, AdError error) {
            EvriRiaLog.v(LOG_TAG, "Failed to receive ad: "
                + safedk_AdError_getErrorMessage_6460d6ca22316b5c88800abfef55cfb6(error));
            adFailed = true;
            // A network error sets both adFailed and the connection-error flag, so the request
            // reports a failure and also that a connection problem caused it.
            if (safedk_AdError_getErrorCode_281957447cf64b35cfec71cfa8a44346(error) == AdError.NETWORK_ERROR_CODE) {
              adLoadedFailedDueToConectionError =  true;
            }
            // Destroys and nulls the view after a failure; a later terminatePartnerAd then finds
            // adView null and does nothing.
            cleanupAd();
          }

          @Override
          public void onAdLoaded(Ad ad) {
            EvriRiaLog.v(LOG_TAG, "Partner's ad loaded");
            adLoaded = true;
          }

          @Override
          public void onAdClicked(Ad ad) {
            EvriRiaLog.v(LOG_TAG, "Partner's ad clicked");

            // Clicks are forwarded to the mediation layer as AD_CLICKED with no extra data;
            // impressions are not forwarded.
            onEvriRiaEvent(EvriRiaEvent.AD_CLICKED, null);
          }
        });

        /* If debugging is enabled, add the device id if got one */
        if (isDebug()) {
          // The test device id comes from the app's private FBAdPrefs file under the deviceIdHash
          // key; when it is absent nothing is added, though the log line still prints it.
          SharedPreferences sharedPrefs =
              getContext().getSharedPreferences("FBAdPrefs", Context.MODE_PRIVATE);

          String deviceId = sharedPrefs.getString("deviceIdHash", null);
          EvriRiaLog.v(LOG_TAG, "Debug is enabled, adding the deviceId"+deviceId+" as a test device.");
          if (deviceId != null) safedk_AdSettings_addTestDevice_412d0f75cf22d26eb106f1345b70f1db(deviceId);
        } else {
          // Clearing here means a test device added during an earlier debug request does not carry
          // over to a non-debug one.
          safedk_AdSettings_clearTestDevices_a4fefd20c92e9102077784d33676b9ac();
        }

        ViewGroup view = viewGroup;
        AdView bannerAdView = adView;
        // The view is added to the host group before the load call, so the banner shows in place
        // once content arrives.
        if (bannerAdView != null) {
          view.addView(bannerAdView);
        }

        safedk_AdView_loadAd_0ffc0eb4e1ac99eb35ef2f3a8ab7e50a(adView);
      }
    });
  }

  @Override
  protected boolean hasPartnerAdLoaded() {
    return adLoaded;
  }

  @Override
  protected boolean hasPartnerAdFailedToLoad() {
    return adFailed;
  }

  @Override
  public boolean hasPartnerAdLoadFailedDueToConnectionError() {
    return adLoadedFailedDueToConectionError;
  }

  @Override
  protected void terminatePartnerAd() {
    // Shares cleanupAd with the error path; running it twice is a no-op the second time because
    // adView is already null.
    cleanupAd();
  }

  private void cleanupAd() {
    // adView is null before the first load, after an error and after a previous termination, so
    // this guard covers all three.
    if (adView != null) {
      safedk_AdView_destroy_74d2f92d6a6a8b4b67dc184e115659c2(adView);
      adView = null;
    }
  }
  
  /**
   * Returns the library size for an exact key match and null for any other string, including the
   * empty string.
   */
  private AdSize convertAdPropertyToAdSize(String adSize) {
    if (adSize.equals(BANNER_320_50)) {
      return safedk_getSField_AdSize_BANNER_320_50_794448677c98557407ff17fc0cc8001f();
    } else if (adSize.equals(INTERSTITIAL)) {
      return safedk_getSField_AdSize_INTERSTITIAL_771e8e0293a3db8fb908967dbbdd5cf2();
    } else if (adSize.equals(BANNER_HEIGHT_50)) {
      return safedk_getSField_AdSize_BANNER_HEIGHT_50_bba980e0f0649526974600c3bf3bece8();
    } else if (adSize.equals(BANNER_HEIGHT_90)) {
      return safedk_getSField_AdSize_BANNER_HEIGHT_90_1d8167b7e81b0a1301d82cb90730c51a();
    } else if (adSize.equals(RECTANGLE_HEIGHT_250)) {
      return safedk_getSField_AdSize_RECTANGLE_HEIGHT_250_9f9c2e9ed186d4b9dd7260bc253b7ffb();
    }
    return null;
  }

  /**
   * Returns 0 when the ad library is disabled; otherwise reads the code between start and stop
   * timing calls.
   */
  public static int safedk_AdError_getErrorCode_281957447cf64b35cfec71cfa8a44346(AdError error) {
    Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdError;->getErrorCode()I");
    if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
      return 0;
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdError;->getErrorCode()I");
    int errorCode = error.getErrorCode();
    stats.stopMeasure("Lcom/facebook/ads/AdError;->getErrorCode()I");
    return errorCode;
  }

  /**
   * When the library is disabled it returns the empty object DexBridge generates for String
   * instead of calling the error.
   */
  public static String safedk_AdError_getErrorMessage_6460d6ca22316b5c88800abfef55cfb6(AdError error) {
    Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdError;->getErrorMessage()Ljava/lang/String;");
    if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
      return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("com.facebook.ads",
        "Lcom/facebook/ads/AdError;->getErrorMessage()Ljava/lang/String;");
    String errorMessage = error.getErrorMessage();
    stats.stopMeasure("Lcom/facebook/ads/AdError;->getErrorMessage()Ljava/lang/String;");
    return errorMessage;
  }

  /**
   * Skipped entirely when the library is disabled, so no test device is registered.
   */
  public static void safedk_AdSettings_addTestDevice_412d0f75cf22d26eb106f1345b70f1db(String deviceId) {
    Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdSettings;->addTestDevice(Ljava/lang/String;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
      return;
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("com.facebook.ads",
        "Lcom/facebook/ads/AdSettings;->addTestDevice(Ljava/lang/String;)V");
    AdSettings.addTestDevice(deviceId);
    stats.stopMeasure("Lcom/facebook/ads/AdSettings;->addTestDevice(Ljava/lang/String;)V");
  }

  /**
   * Skipped when the library is disabled; otherwise clears the library's test-device list, timed.
   */
  public static void safedk_AdSettings_clearTestDevices_a4fefd20c92e9102077784d33676b9ac() {
    Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdSettings;->clearTestDevices()V");
    if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
      return;
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdSettings;->clearTestDevices()V");
    AdSettings.clearTestDevices();
    stats.stopMeasure("Lcom/facebook/ads/AdSettings;->clearTestDevices()V");
  }

  /**
   * Returns without doing anything when the library is disabled.
   */
  public static void safedk_AdView_loadAd_0ffc0eb4e1ac99eb35ef2f3a8ab7e50a(AdView view) {
    Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdView;->loadAd()V");
    if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
      return;
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdView;->loadAd()V");
    PinkiePie.DianePie();
    stats.stopMeasure("Lcom/facebook/ads/AdView;->loadAd()V");
  }

  /**
   * Attaching the listener is what lets onAdLoaded and onError set the outcome flags; when this
   * returns early, neither flag ever changes.
   */
  public static void safedk_AdView_setAdListener_969e71764602f8eb39e69e12c28cf145(AdView view, AdListener listener) {
    Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdView;->setAdListener(Lcom/facebook/ads/AdListener;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
      return;
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("com.facebook.ads",
        "Lcom/facebook/ads/AdView;->setAdListener(Lcom/facebook/ads/AdListener;)V");
    view.setAdListener(listener);
    stats.stopMeasure("Lcom/facebook/ads/AdView;->setAdListener(Lcom/facebook/ads/AdListener;)V");
  }

  /**
   * Only releases the view when the library is enabled; cleanupAd nulls its reference either way.
   */
  public static void safedk_AdView_destroy_74d2f92d6a6a8b4b67dc184e115659c2(AdView view) {
    Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdView;->destroy()V");
    if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
      return;
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdView;->destroy()V");
    view.destroy();
    stats.stopMeasure("Lcom/facebook/ads/AdView;->destroy()V");
  }

  /**
   * Each size getter below follows the same pattern: it returns null when the library is disabled,
   * otherwise it reads the library constant between start and stop timing calls.
   */
  public static AdSize safedk_getSField_AdSize_BANNER_320_50_794448677c98557407ff17fc0cc8001f() {
    Logger.d("FacebookAudienceNetwork|SafeDK: SField> Lcom/facebook/ads/AdSize;->BANNER_320_50:Lcom/facebook/ads/AdSize;");
    if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
      return null;
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdSize;->BANNER_320_50:Lcom/facebook/ads/AdSize;");
    AdSize size = AdSize.BANNER_320_50;
    stats.stopMeasure("Lcom/facebook/ads/AdSize;->BANNER_320_50:Lcom/facebook/ads/AdSize;");
    return size;
  }

  /**
   * Also the default size that loadPartnerAd uses when no valid size property is given.
   */
  public static AdSize safedk_getSField_AdSize_BANNER_HEIGHT_50_bba980e0f0649526974600c3bf3bece8() {
    Logger.d("FacebookAudienceNetwork|SafeDK: SField> Lcom/facebook/ads/AdSize;->BANNER_HEIGHT_50:Lcom/facebook/ads/AdSize;");
    if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
      return null;
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("com.facebook.ads",
        "Lcom/facebook/ads/AdSize;->BANNER_HEIGHT_50:Lcom/facebook/ads/AdSize;");
    AdSize size = AdSize.BANNER_HEIGHT_50;
    stats.stopMeasure("Lcom/facebook/ads/AdSize;->BANNER_HEIGHT_50:Lcom/facebook/ads/AdSize;");
    return size;
  }

  public static AdSize safedk_getSField_AdSize_BANNER_HEIGHT_90_1d8167b7e81b0a1301d82cb90730c51a() {
    Logger.d("FacebookAudienceNetwork|SafeDK: SField> Lcom/facebook/ads/AdSize;->BANNER_HEIGHT_90:Lcom/facebook/ads/AdSize;");
    if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
      return null;
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("com.facebook.ads",
        "Lcom/facebook/ads/AdSize;->BANNER_HEIGHT_90:Lcom/facebook/ads/AdSize;");
    AdSize size = AdSize.BANNER_HEIGHT_90;
    stats.stopMeasure("Lcom/facebook/ads/AdSize;->BANNER_HEIGHT_90:Lcom/facebook/ads/AdSize;");
    return size;
  }

  public static AdSize safedk_getSField_AdSize_INTERSTITIAL_771e8e0293a3db8fb908967dbbdd5cf2() {
    Logger.d("FacebookAudienceNetwork|SafeDK: SField> Lcom/facebook/ads/AdSize;->INTERSTITIAL:Lcom/facebook/ads/AdSize;");
    if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
      return null;
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdSize;->INTERSTITIAL:Lcom/facebook/ads/AdSize;");
    AdSize size = AdSize.INTERSTITIAL;
    stats.stopMeasure("Lcom/facebook/ads/AdSize;->INTERSTITIAL:Lcom/facebook/ads/AdSize;");
    return size;
  }

  public static AdSize safedk_getSField_AdSize_RECTANGLE_HEIGHT_250_9f9c2e9ed186d4b9dd7260bc253b7ffb() {
    Logger.d("FacebookAudienceNetwork|SafeDK: SField> Lcom/facebook/ads/AdSize;->RECTANGLE_HEIGHT_250:Lcom/facebook/ads/AdSize;");
    if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
      return null;
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("com.facebook.ads",
        "Lcom/facebook/ads/AdSize;->RECTANGLE_HEIGHT_250:Lcom/facebook/ads/AdSize;");
    AdSize size = AdSize.RECTANGLE_HEIGHT_250;
    stats.stopMeasure("Lcom/facebook/ads/AdSize;->RECTANGLE_HEIGHT_250:Lcom/facebook/ads/AdSize;");
    return size;
  }
}
