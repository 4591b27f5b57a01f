/*
 * Adapts a native ad from the Facebook Audience Network SDK to this mediation layer's native-ad
 * listener. loadMediationNative checks the network info, registers the app id, builds an SDK
 * NativeAd for the ad unit, wraps it in FacebookVideoEnabledNativeAd and starts the load. The
 * wrapper is the SDK's AdListener and turns loaded, error, click and impression events into calls
 * on the MediationEventNativeListener. On a good load it copies title, text, image URLs,
 * call-to-action and a 0–5 star rating into a BannerNativeAd. Every SDK touch goes through a
 * static safedk_ helper, and onInvalidate, which the failure paths also call, destroys the SDK ad
 * the wrapper holds.
 */
package com.smaato.soma.mediation;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.debug.DebugCategory;
import com.smaato.soma.debug.Debugger;
import com.smaato.soma.debug.LogMessage;
import com.smaato.soma.internal.nativead.BannerNativeAd;

import java.util.Map;

public class FacebookMediationNative extends MediationEventNative {

    /**
     * Used both as the log tag and inside the log text of the two notify helpers.
     */
    private static final String TAG = "FacebookNative";
    /**
     * Written by loadMediationNative and read by onInvalidate; it stays null when validation fails
     * or setup throws before construction, so readers must null-check it.
     */
    FacebookVideoEnabledNativeAd facebookVideoEnabledNativeAd;
    /**
     * Kept in a field because the notify helpers take no arguments but must still report failure
     * to the caller.
     */
    private MediationEventNativeListener mNativeListener;


    /**
     * Results reach the caller only through the listener: a bad configuration is reported at once
     * from inside this call, while load success or failure comes later through the wrapper's
     * AdListener callbacks. serverExtras is not read here.
     */
    @Override
    public void loadMediationNative(Context context, MediationEventNativeListener mediationEventNativeListener,
                                    Map<String, String> serverExtras, MediationNetworkInfo mediationNetworkInfo) {

        try {
            // Assigned first inside the try so that both catch paths and the validation failure
            // below have a listener to report to.
            mNativeListener = mediationEventNativeListener;

            // Only the ad unit id is checked; the app id is passed on as is. Example: a null info
            // object or an ad unit id of "" reports ADAPTER_CONFIGURATION_ERROR and creates no SDK
            // objects.
            if (!mediationInputsAreValid(mediationNetworkInfo)) {
                mNativeListener.onNativeAdFailed(ErrorCode.ADAPTER_CONFIGURATION_ERROR);
                return;
            }

            safedk_FacebookSdk_setApplicationId_acda6e6cb22cd53d9e9253fcc0e0e11f(mediationNetworkInfo.getAppid());
            // The wrapper gets the same listener as this adapter, so SDK callbacks later report
            // straight to the caller without passing through this class.
            facebookVideoEnabledNativeAd = new FacebookVideoEnabledNativeAd(context, safedk_NativeAd_init_e7b165d7e6c1255ea0ec95d1c1cf5586(context, mediationNetworkInfo.getAdunitid()), mNativeListener);
            // Registers the wrapper as the SDK listener and then starts the request.
            facebookVideoEnabledNativeAd.loadAd();
        } catch (NoClassDefFoundError e) {
            // NoClassDefFoundError is an Error, not an Exception, so the catch below would not see
            // it; it arises when a Facebook SDK class cannot be loaded at runtime and is reported
            // as a configuration problem.
            notifyMediationConfigIssues();

        } catch (Exception e) {
            // Any other exception during setup, including one thrown inside an SDK call, gets the
            // same error code as the branch above but a different log message.
            notifyMediationException();
        }

    }


    /**
     * Destroys the SDK ad if one was built and swallows any exception, so it can be called in any
     * state, including from the notify helpers right after a failed setup.
     */
    @Override
    public void onInvalidate() {
        try {
            // Both checks are needed: the wrapper is null if setup stopped early, and its NativeAd
            // is null when the construction helper returned null because the SDK package was
            // reported disabled.
            if (facebookVideoEnabledNativeAd != null && facebookVideoEnabledNativeAd.getFANNativeAd() != null) {
                safedk_NativeAd_destroy_4379c99efcd1bd213b5ad4af4882b656(facebookVideoEnabledNativeAd.getFANNativeAd());
            }
        } catch (Exception e) {
        }
    }


    /**
     * True only for a non-null info object whose ad unit id is non-null and non-empty; an
     * exception from a getter is turned into false rather than thrown.
     */
    private boolean mediationInputsAreValid(MediationNetworkInfo mediationNetworkInfo) {
        try {
            if (mediationNetworkInfo != null && mediationNetworkInfo.getAdunitid() != null && !mediationNetworkInfo.getAdunitid().isEmpty()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

    }


    /**
     * Logs at ERROR, reports ADAPTER_CONFIGURATION_ERROR, then tears down; reached only from the
     * generic Exception catch.
     */
    private void notifyMediationException() {
        Debugger.showLog(new LogMessage(
                TAG,
                "Exception happened with Mediation. Check inputs for" + TAG,
                1,
                DebugCategory.ERROR));
        // The listener hears of the failure before the SDK ad is destroyed.
        mNativeListener.onNativeAdFailed(ErrorCode.ADAPTER_CONFIGURATION_ERROR);
        onInvalidate();
    }


    /**
     * Same log, report and teardown sequence as notifyMediationException, with a log message
     * naming NoClassDefFoundError.
     */
    private void notifyMediationConfigIssues() {
        Debugger.showLog(new LogMessage(
                TAG,
                "NoClassDefFoundError happened with Mediation. Check your configurations for " + TAG,
                1,
                DebugCategory.ERROR));
        mNativeListener.onNativeAdFailed(ErrorCode.ADAPTER_CONFIGURATION_ERROR);
        onInvalidate();
    }

    /**
     * Holds one SDK NativeAd and the mediation listener, and implements AdListener so the SDK
     * reports back to it; the getters read the SDK ad through the helpers on each call instead of
     * caching values.
     */
    static class FacebookVideoEnabledNativeAd implements AdListener {

        private static final String SOCIAL_CONTEXT_FOR_AD = "socialContextForAd";

        /**
         * MIN and MAX bound the range getfloatRating maps onto; MIN is also its result for a null
         * rating.
         */
        static final float MIN_STAR_RATING = 0.0f;
        static final float MAX_STAR_RATING = 5.0f;

        private final Context mContext;

        private final NativeAd mNativeAd;

        private final MediationEventNativeListener mCustomEventNativeListener;

        public NativeAd getFANNativeAd() {
            return mNativeAd;
        }

        FacebookVideoEnabledNativeAd(final Context context,
                                     final NativeAd nativeAd,
                                     final MediationEventNativeListener customEventNativeListener) {
            // Keeps the application context rather than the one passed in, so the wrapper does not
            // hold a shorter-lived context; a null context would throw here.
            mContext = context.getApplicationContext();
            mNativeAd = nativeAd;
            mCustomEventNativeListener = customEventNativeListener;
        }


        /**
         * The listener is set before loadAd so that every SDK event from this load reaches the
         * wrapper.
         */
        void loadAd() {
            safedk_NativeAd_setAdListener_468e90c6773982bfb4fb6b87eddeb3d2(mNativeAd, this);

            safedk_NativeAd_loadAd_a06f1f48507adbe9f07dc1f38a94801f(mNativeAd);
        }


        public final String getTitle() {
            return safedk_NativeAd_getAdTitle_d8c73b196349b68aa02c92d4a2732f2d(mNativeAd);
        }

        public final String getText() {
            return safedk_NativeAd_getAdBody_99f8577be91edcd5e2ea5b0c2d5f14e0(mNativeAd);
        }

        /**
         * A missing cover image gives a null URL instead of throwing.
         */
        public final String getMainImageUrl() {
            final NativeAd.Image adCoverImage = safedk_NativeAd_getAdCoverImage_77570fd87cd3a555ef54f9c434ff0f95(mNativeAd);
            return (adCoverImage == null) ? null : adCoverImage.getUrl();
        }

        public final String getIconImageUrl() {
            final NativeAd.Image adIcon = safedk_NativeAd_getAdIcon_2da22904ce09f437dd8bbcf0015baa14(mNativeAd);
            // Same null handling for the icon as for the cover image above.
            return (adIcon == null) ? null : adIcon.getUrl();
        }


        @Override
        public void onAdLoaded(final Ad ad) {
            // Rejects a callback for a different Ad object, or one where the SDK says the ad is
            // not loaded, as NETWORK_INVALID_STATE; the isAdLoaded helper also gives false when
            // the SDK package is reported disabled.
            if (mNativeAd == null || !mNativeAd.equals(ad) || !safedk_NativeAd_isAdLoaded_eafe05061e668283d66456ddb6a04c23(mNativeAd)) {
                mCustomEventNativeListener.onNativeAdFailed(ErrorCode.NETWORK_INVALID_STATE);
                return;
            }

            final BannerNativeAd adForwardingRendererNativeAd = new BannerNativeAd();
            // Clears any view registration on the SDK ad before its data is handed on.
            safedk_NativeAd_unregisterView_b96ac16887b4187843c0859fec8bb6f9(mNativeAd);

            // The rating is set only when the SDK has one; otherwise BannerNativeAd keeps whatever
            // star rating it starts with.
            if (safedk_NativeAd_getAdStarRating_9c005ca5f2bd61958a459d9ee3b048ea(mNativeAd) != null) {
                adForwardingRendererNativeAd.setStarrating(getfloatRating(safedk_NativeAd_getAdStarRating_9c005ca5f2bd61958a459d9ee3b048ea(mNativeAd)));
            }

            adForwardingRendererNativeAd.setTitle(safedk_NativeAd_getAdTitle_d8c73b196349b68aa02c92d4a2732f2d(mNativeAd));
            adForwardingRendererNativeAd.setMainImageUrl(getMainImageUrl());
            adForwardingRendererNativeAd.setIconImageUrl(getIconImageUrl());
            adForwardingRendererNativeAd.setText(getText());
            adForwardingRendererNativeAd.setClickToActionText(safedk_NativeAd_getAdCallToAction_31ca752a6053c59b2e06d68825612cc4(mNativeAd));
            // The SDK object itself is attached as well, so later code can reach it beyond the
            // copied fields.
            adForwardingRendererNativeAd.setFBNativeAd(mNativeAd);

            // Success is reported only after every field has been filled in.
            mCustomEventNativeListener.onNativeAdLoaded(adForwardingRendererNativeAd);
        }

        @Override
        public void onError(final Ad ad, final AdError adError) {
            // A null error carries no code to map, so it becomes UNSPECIFIED.
            if (adError == null) {
                mCustomEventNativeListener.onNativeAdFailed(ErrorCode.UNSPECIFIED);
                return;
            }
            // Compares the numeric error code with the codes of the SDK's NO_FILL and
            // INTERNAL_ERROR constants: NO_FILL maps to NETWORK_NO_FILL, INTERNAL_ERROR to
            // NETWORK_INVALID_STATE, any other code to UNSPECIFIED.
            if (safedk_AdError_getErrorCode_281957447cf64b35cfec71cfa8a44346(adError) == safedk_AdError_getErrorCode_281957447cf64b35cfec71cfa8a44346(safedk_getSField_AdError_NO_FILL_7a1d844cb246829c83bf23d2ca84f635())) {
                mCustomEventNativeListener.onNativeAdFailed(ErrorCode.NETWORK_NO_FILL);
            } else if (safedk_AdError_getErrorCode_281957447cf64b35cfec71cfa8a44346(adError) == safedk_AdError_getErrorCode_281957447cf64b35cfec71cfa8a44346(safedk_getSField_AdError_INTERNAL_ERROR_6767f3073f95a4000f9cff29a5ce5ede())) {
                mCustomEventNativeListener.onNativeAdFailed(ErrorCode.NETWORK_INVALID_STATE);
            } else {
                mCustomEventNativeListener.onNativeAdFailed(ErrorCode.UNSPECIFIED);
            }
        }

        @Override
        public void onAdClicked(final Ad ad) {
            // Clicks and impressions are forwarded without checking which Ad fired them.
            mCustomEventNativeListener.onNativeAdClicked();
        }

        @Override
        public void onLoggingImpression(final Ad ad) {
            mCustomEventNativeListener.onNativeAdDisplayed();
        }

        /**
         * Divides value by scale to get a fraction, maps it onto MIN..MAX and rounds to a whole
         * star count returned as a float. Example: value 4.2 of scale 5 gives 0.84, then 4.2, then
         * 4.0; value 9 of scale 10 gives 0.9, then 4.5, which Math.round takes up to 5.0.
         */
        private float getfloatRating(NativeAd.Rating rating) {

            if (rating == null) {
                return MIN_STAR_RATING;
            }
            final double normalizedRating = (rating.getValue() / rating.getScale());
            final double scaledRating = (MAX_STAR_RATING - MIN_STAR_RATING) * normalizedRating + MIN_STAR_RATING;
            return Math.round(scaledRating);
        }

        /**
         * Each safedk_ helper follows one pattern: log the call via Logger, ask DexBridge whether
         * the SDK package is enabled, return a fallback without touching the SDK if not, else
         * bracket the real call with StartTimeStats start and stop keyed by a method descriptor.
         * This one's fallback is 0.
         */
        public static int safedk_AdError_getErrorCode_281957447cf64b35cfec71cfa8a44346(AdError com_facebook_ads_AdError) {
            Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdError;->getErrorCode()I");
            boolean isEnabledDexBridge = DexBridge.isSDKEnabled("com.facebook.ads");
            if (!isEnabledDexBridge) {
                return 0;
            }
            StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdError;->getErrorCode()I");
            int errorCode = com_facebook_ads_AdError.getErrorCode();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/AdError;->getErrorCode()I");
            return errorCode;
        }

        /**
         * Fallback is whatever DexBridge.generateEmptyObject produces for a String.
         */
        public static String safedk_NativeAd_getAdBody_99f8577be91edcd5e2ea5b0c2d5f14e0(NativeAd com_facebook_ads_NativeAd) {
            Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->getAdBody()Ljava/lang/String;");
            boolean isEnabledDexBridge = DexBridge.isSDKEnabled("com.facebook.ads");
            if (!isEnabledDexBridge) {
                return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
            }
            StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->getAdBody()Ljava/lang/String;");
            String adBody = com_facebook_ads_NativeAd.getAdBody();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/NativeAd;->getAdBody()Ljava/lang/String;");
            return adBody;
        }

        /**
         * Same String fallback as getAdBody; the result becomes the call-to-action text.
         */
        public static String safedk_NativeAd_getAdCallToAction_31ca752a6053c59b2e06d68825612cc4(NativeAd com_facebook_ads_NativeAd) {
            Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->getAdCallToAction()Ljava/lang/String;");
            boolean isEnabledDexBridge = DexBridge.isSDKEnabled("com.facebook.ads");
            if (!isEnabledDexBridge) {
                return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
            }
            StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->getAdCallToAction()Ljava/lang/String;");
            String adCallToAction = com_facebook_ads_NativeAd.getAdCallToAction();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/NativeAd;->getAdCallToAction()Ljava/lang/String;");
            return adCallToAction;
        }

        /**
         * Fallback comes from generateEmptyObject for the Image type; getMainImageUrl null-checks
         * whatever this returns.
         */
        public static NativeAd.Image safedk_NativeAd_getAdCoverImage_77570fd87cd3a555ef54f9c434ff0f95(NativeAd com_facebook_ads_NativeAd) {
            Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->getAdCoverImage()Lcom/facebook/ads/NativeAd$Image;");
            boolean isEnabledDexBridge = DexBridge.isSDKEnabled("com.facebook.ads");
            if (!isEnabledDexBridge) {
                return (NativeAd.Image) DexBridge.generateEmptyObject("Lcom/facebook/ads/NativeAd$Image;");
            }
            StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->getAdCoverImage()Lcom/facebook/ads/NativeAd$Image;");
            NativeAd.Image image = com_facebook_ads_NativeAd.getAdCoverImage();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/NativeAd;->getAdCoverImage()Lcom/facebook/ads/NativeAd$Image;");
            return image;
        }

        /**
         * Same pattern as the cover image helper, for the icon used by getIconImageUrl.
         */
        public static NativeAd.Image safedk_NativeAd_getAdIcon_2da22904ce09f437dd8bbcf0015baa14(NativeAd com_facebook_ads_NativeAd) {
            Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->getAdIcon()Lcom/facebook/ads/NativeAd$Image;");
            boolean isEnabledDexBridge = DexBridge.isSDKEnabled("com.facebook.ads");
            if (!isEnabledDexBridge) {
                return (NativeAd.Image) DexBridge.generateEmptyObject("Lcom/facebook/ads/NativeAd$Image;");
            }
            StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->getAdIcon()Lcom/facebook/ads/NativeAd$Image;");
            NativeAd.Image image = com_facebook_ads_NativeAd.getAdIcon();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/NativeAd;->getAdIcon()Lcom/facebook/ads/NativeAd$Image;");
            return image;
        }

        /**
         * onAdLoaded calls this twice, once for the null check and once for the value, so each
         * call is logged and timed separately.
         */
        public static NativeAd.Rating safedk_NativeAd_getAdStarRating_9c005ca5f2bd61958a459d9ee3b048ea(NativeAd com_facebook_ads_NativeAd) {
            Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->getAdStarRating()Lcom/facebook/ads/NativeAd$Rating;");
            boolean isEnabledDexBridge = DexBridge.isSDKEnabled("com.facebook.ads");
            if (!isEnabledDexBridge) {
                return (NativeAd.Rating) DexBridge.generateEmptyObject("Lcom/facebook/ads/NativeAd$Rating;");
            }
            StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->getAdStarRating()Lcom/facebook/ads/NativeAd$Rating;");
            NativeAd.Rating rating = com_facebook_ads_NativeAd.getAdStarRating();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/NativeAd;->getAdStarRating()Lcom/facebook/ads/NativeAd$Rating;");
            return rating;
        }

        /**
         * Used by getTitle and directly by onAdLoaded; String fallback as above.
         */
        public static String safedk_NativeAd_getAdTitle_d8c73b196349b68aa02c92d4a2732f2d(NativeAd com_facebook_ads_NativeAd) {
            Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->getAdTitle()Ljava/lang/String;");
            boolean isEnabledDexBridge = DexBridge.isSDKEnabled("com.facebook.ads");
            if (!isEnabledDexBridge) {
                return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
            }
            StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->getAdTitle()Ljava/lang/String;");
            String adTitle = com_facebook_ads_NativeAd.getAdTitle();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/NativeAd;->getAdTitle()Ljava/lang/String;");
            return adTitle;
        }

        /**
         * Gives false when the SDK package is reported disabled, which makes onAdLoaded report
         * NETWORK_INVALID_STATE.
         */
        public static boolean safedk_NativeAd_isAdLoaded_eafe05061e668283d66456ddb6a04c23(NativeAd com_facebook_ads_NativeAd) {
            Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->isAdLoaded()Z");
            boolean isEnabledDexBridge = DexBridge.isSDKEnabled("com.facebook.ads");
            if (!isEnabledDexBridge) {
                return false;
            }
            StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->isAdLoaded()Z");
            boolean isAdLoaded = com_facebook_ads_NativeAd.isAdLoaded();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/NativeAd;->isAdLoaded()Z");
            return isAdLoaded;
        }

        /**
         * Does nothing when the SDK package is reported disabled, so no load starts and no
         * callback follows.
         */
        public static void safedk_NativeAd_loadAd_a06f1f48507adbe9f07dc1f38a94801f(NativeAd com_facebook_ads_NativeAd) {
            Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->loadAd()V");
            boolean isEnabledDexBridge = DexBridge.isSDKEnabled("com.facebook.ads");
            if (!isEnabledDexBridge) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->loadAd()V");
            com_facebook_ads_NativeAd.loadAd();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/NativeAd;->loadAd()V");
        }

        /**
         * Also a no-op when disabled, leaving the wrapper unregistered as listener.
         */
        public static void safedk_NativeAd_setAdListener_468e90c6773982bfb4fb6b87eddeb3d2(NativeAd com_facebook_ads_NativeAd, AdListener com_facebook_ads_AdListener) {
            Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->setAdListener(Lcom/facebook/ads/AdListener;)V");
            boolean isEnabledDexBridge = DexBridge.isSDKEnabled("com.facebook.ads");
            if (!isEnabledDexBridge) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->setAdListener(Lcom/facebook/ads/AdListener;)V");
            com_facebook_ads_NativeAd.setAdListener(com_facebook_ads_AdListener);
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/NativeAd;->setAdListener(Lcom/facebook/ads/AdListener;)V");
        }

        /**
         * Void helper: skips the SDK call entirely when the package is reported disabled.
         */
        public static void safedk_NativeAd_unregisterView_b96ac16887b4187843c0859fec8bb6f9(NativeAd com_facebook_ads_NativeAd) {
            Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->unregisterView()V");
            boolean isEnabledDexBridge = DexBridge.isSDKEnabled("com.facebook.ads");
            if (!isEnabledDexBridge) {
                return;
            }
            StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->unregisterView()V");
            com_facebook_ads_NativeAd.unregisterView();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/NativeAd;->unregisterView()V");
        }

        /**
         * Reads the SDK's static INTERNAL_ERROR constant; gives null when the SDK package is
         * reported disabled.
         */
        public static AdError safedk_getSField_AdError_INTERNAL_ERROR_6767f3073f95a4000f9cff29a5ce5ede() {
            Logger.d("FacebookAudienceNetwork|SafeDK: SField> Lcom/facebook/ads/AdError;->INTERNAL_ERROR:Lcom/facebook/ads/AdError;");
            boolean isEnabledDexBridge = DexBridge.isSDKEnabled("com.facebook.ads");
            if (!isEnabledDexBridge) {
                return null;
            }
            StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdError;->INTERNAL_ERROR:Lcom/facebook/ads/AdError;");
            AdError adError = AdError.INTERNAL_ERROR;
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/AdError;->INTERNAL_ERROR:Lcom/facebook/ads/AdError;");
            return adError;
        }

        /**
         * Reads the static NO_FILL constant under the same gate, also null when disabled.
         */
        public static AdError safedk_getSField_AdError_NO_FILL_7a1d844cb246829c83bf23d2ca84f635() {
            Logger.d("FacebookAudienceNetwork|SafeDK: SField> Lcom/facebook/ads/AdError;->NO_FILL:Lcom/facebook/ads/AdError;");
            boolean isEnabledDexBridge = DexBridge.isSDKEnabled("com.facebook.ads");
            if (!isEnabledDexBridge) {
                return null;
            }
            StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdError;->NO_FILL:Lcom/facebook/ads/AdError;");
            AdError adError = AdError.NO_FILL;
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/AdError;->NO_FILL:Lcom/facebook/ads/AdError;");
            return adError;
        }

    }


    /**
     * Unlike the other helpers, this one gates on the "com.facebook" key rather than
     * "com.facebook.ads", so the two packages can be enabled independently.
     */
    public static void safedk_FacebookSdk_setApplicationId_acda6e6cb22cd53d9e9253fcc0e0e11f(String appId) {
        Logger.d("Facebook|SafeDK: Call> Lcom/facebook/FacebookSdk;->setApplicationId(Ljava/lang/String;)V");
        boolean isEnabledDexBridge = DexBridge.isSDKEnabled("com.facebook");
        if (!isEnabledDexBridge) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.facebook", "Lcom/facebook/FacebookSdk;->setApplicationId(Ljava/lang/String;)V");
        FacebookSdk.setApplicationId(appId);
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/FacebookSdk;->setApplicationId(Ljava/lang/String;)V");
    }

    /**
     * Called only from onInvalidate after its null checks; does nothing when the SDK package is
     * reported disabled.
     */
    public static void safedk_NativeAd_destroy_4379c99efcd1bd213b5ad4af4882b656(NativeAd com_facebook_ads_NativeAd) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->destroy()V");
        boolean isEnabledDexBridge = DexBridge.isSDKEnabled("com.facebook.ads");
        if (!isEnabledDexBridge) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->destroy()V");
        com_facebook_ads_NativeAd.destroy();
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/NativeAd;->destroy()V");
    }

    /**
     * Gives null when the SDK package is reported disabled, so the wrapper can end up holding a
     * null NativeAd; onInvalidate's getFANNativeAd null check covers that case.
     */
    public static NativeAd safedk_NativeAd_init_e7b165d7e6c1255ea0ec95d1c1cf5586(Context context, String str) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;-><init>(Landroid/content/Context;Ljava/lang/String;)V");
        boolean isEnabledDexBridge = DexBridge.isSDKEnabled("com.facebook.ads");
        if (!isEnabledDexBridge) {
            return null;
        }
        StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;-><init>(Landroid/content/Context;Ljava/lang/String;)V");
        NativeAd nativeAd = new NativeAd(context, str);
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/NativeAd;-><init>(Landroid/content/Context;Ljava/lang/String;)V");
        return nativeAd;
    }

}
