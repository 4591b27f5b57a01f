/*
 * Sends an identity envelope to the SDK's RadDemandPartner class and clears it again, calling that
 * class only through reflection. setEnvelope and reset both go through invokeRadMethodHelper. The
 * helper loads the class, picks the method signature from whether an envelope is given, and
 * invokes the static method. setEnvelope returns the helper's success flag and reset discards it.
 */
package com.meldelix.sdk.mobileads.atsintegration.envelopemediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldelix.sdk.mobileads.ats.ATSGDPRConsentStatus;
import com.meldelix.sdk.mobileads.reflection.ReflectionClass;
import com.meldelix.sdk.mobileads.reflection.ReflectionMethod;
import com.meldelix.sdk.mobileads.util.AdLog;

/**
 * Adapter class to set envelope to Rad service environmental class
 */
public class ATSRadEnvelopeMediationAdapter implements ATSEnvelopeMediationAdapter {

    private static final String LOG_TAG = ATSRadEnvelopeMediationAdapter.class.getSimpleName();

    //Reflection Constants
    private static final String RAD_DEMAND_PARTNER_CLASSNAME = "com.meldelix.sdk.mobileads.radintegration.RadDemandPartner";
    private static final String RAD_SET_EXTERNAL_USER_ID_METHOD = "setExternalUserId";
    private static final String RAD_RESET_EXTERNAL_USER_IDS_METHOD = "resetExternalUserIds";

    @Override
    @NonNull
    public String getNetworkName() {
        // The name comes from the consent enum's RAD entry.
        return ATSGDPRConsentStatus.DataProcessingService.RAD.getDataProcessingServiceName();
    }

    @Override
    public boolean setEnvelope(@NonNull String envelope) {
        return invokeRadMethodHelper(RAD_SET_EXTERNAL_USER_ID_METHOD, envelope);
    }

    @Override
    public void reset() {
        // A null envelope selects the no-argument lookup that resetExternalUserIds is called with.
        invokeRadMethodHelper(RAD_RESET_EXTERNAL_USER_IDS_METHOD, null);
    }

    /**
     * Helper method to set/unset envelopes to Rad service
     * @param methodName setExternalUserId or resetExternalUserIds
     * @param envelope Envelope if method is setExternalUserId; null if resetExternalUserIds
     * @return method invocation success status
     */
    private boolean invokeRadMethodHelper(@NonNull String methodName, @Nullable String envelope) {
        Class gameInitConfigClass = ReflectionClass.load(RAD_DEMAND_PARTNER_CLASSNAME);
        if (gameInitConfigClass == null) {
            AdLog.i(LOG_TAG, "RadDemandPartner class loaded through reflection is null");
            return false;
        }
        try {
            // Whether the envelope is null decides the signature, not methodName: non-null looks
            // up methodName(String) and null looks up methodName(). Each name must therefore be
            // passed with the matching argument.
            if (envelope != null) {
                ReflectionMethod method = new ReflectionMethod(gameInitConfigClass, methodName, String.class);
                method.invokeObject(null, envelope);
            } else {
                ReflectionMethod method = new ReflectionMethod(gameInitConfigClass, methodName);
                method.invokeObject(null);
            }
            // Reached only when lookup and invocation finished without throwing; a missing class
            // or any exception gives false.
            return true;
        } catch (Exception e) {
            AdLog.i(LOG_TAG, "Failed to invoke " + methodName + " via reflection. Error: " + e);
            return false;
        }
    }
}
