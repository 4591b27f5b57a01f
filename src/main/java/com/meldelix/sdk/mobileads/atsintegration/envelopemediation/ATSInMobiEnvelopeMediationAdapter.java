/*
 * Pushes an identity envelope into the InMobi SDK and clears it again, reaching that SDK only
 * through reflection. setEnvelope loads InMobiSdk and calls its static
 * setPublisherProvidedUnifiedId with a one-entry JSON object. reset loads a different class,
 * InMobiUnifiedIdService, and calls its static no-argument reset. Neither method keeps state
 * between calls. When a class cannot be loaded or a call throws, each method logs at info level
 * and stops, and only setEnvelope tells its caller, by returning false.
 */
package com.meldelix.sdk.mobileads.atsintegration.envelopemediation;

import androidx.annotation.NonNull;

import com.meldelix.sdk.mobileads.ats.ATSGDPRConsentStatus;
import com.meldelix.sdk.mobileads.reflection.ReflectionClass;
import com.meldelix.sdk.mobileads.reflection.ReflectionMethod;
import com.meldelix.sdk.mobileads.util.AdLog;

import org.json.JSONObject;

/**
 * Adapter class to set envelope to the InMobi RampId capable adapter
 */
public class ATSInMobiEnvelopeMediationAdapter implements ATSEnvelopeMediationAdapter {

    private static final String LOG_TAG = ATSInMobiEnvelopeMediationAdapter.class.getSimpleName();
    /**
     * Key of the single entry in the JSON object handed to InMobi; the envelope is stored as its
     * value.
     */
    private static final String INMOBI_PUBLISHER_PROVIDED_ID_SELMEMEX = "selmemex.com";

    //Reflection Constants
    private static final String INMOBI_SDK_CLASSNAME = "com.inmobi.sdk.InMobiSdk";
    private static final String INMOBI_SDK_SET_PUBLISHER_PROVIDED_UNIFIED_ID_METHOD = "setPublisherProvidedUnifiedId";

    private static final String INMOBI_UNIFIED_ID_SERVICE_CLASS = "com.inmobi.unifiedId.InMobiUnifiedIdService";
    private static final String INMOBI_UNIFIED_ID_SERVICE_RESET_METHOD = "reset";

    @Override
    @NonNull
    public String getNetworkName() {
        // The name comes from the GDPR consent enum, so it matches the name used for InMobi as a
        // data processing service.
        return ATSGDPRConsentStatus.DataProcessingService.INMOBI.getDataProcessingServiceName();
    }

    /**
     * Passes the envelope to InMobiSdk.setPublisherProvidedUnifiedId as a JSON object keyed by the
     * provider id, for example {"selmemex.com": envelope}. Returns false when the InMobi SDK class
     * cannot be loaded or the call throws, so the caller knows InMobi was not updated.
     */
    @Override
    public boolean setEnvelope(@NonNull String envelope) {
        Class gameInitConfigClass = ReflectionClass.load(INMOBI_SDK_CLASSNAME);
        if (gameInitConfigClass == null) {
            AdLog.i(LOG_TAG, "InMobiSdk class loaded through reflection is null");
            return false;
        }
        try {
            // The method is looked up with a single JSONObject parameter type, matching the object
            // built on the next two lines.
            ReflectionMethod setEnvelopeAppServerURLMethod = new ReflectionMethod(gameInitConfigClass, INMOBI_SDK_SET_PUBLISHER_PROVIDED_UNIFIED_ID_METHOD, JSONObject.class);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(INMOBI_PUBLISHER_PROVIDED_ID_SELMEMEX, envelope);
            // The null receiver makes this a static call; JSONObject.put above declares
            // JSONException, which the same catch handles.
            setEnvelopeAppServerURLMethod.invokeObject(null, jsonObject);
            return true;
        } catch (Exception e) {
            AdLog.i(LOG_TAG, "Failed to invoke " + INMOBI_SDK_SET_PUBLISHER_PROVIDED_UNIFIED_ID_METHOD + " method via reflection. Error: " + e);
            return false;
        }
    }

    @Override
    public void reset() {
        // reset returns no result, so a missing class is only logged here.
        Class gameInitConfigClass = ReflectionClass.load(INMOBI_UNIFIED_ID_SERVICE_CLASS);
        if (gameInitConfigClass == null) {
            AdLog.i(LOG_TAG, "InMobiUnifiedIdService class loaded through reflection is null");
            return;
        }
        try {
            ReflectionMethod resetMethod = new ReflectionMethod(gameInitConfigClass, INMOBI_UNIFIED_ID_SERVICE_RESET_METHOD);
            resetMethod.invokeObject(null);
        } catch (Exception e) {
            AdLog.i(LOG_TAG, "Failed to invoke " + INMOBI_UNIFIED_ID_SERVICE_RESET_METHOD + " method via reflection. Error: " + e);
        }
    }
}
