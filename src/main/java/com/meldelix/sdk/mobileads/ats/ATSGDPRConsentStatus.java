package com.meldelix.sdk.mobileads.ats;

import androidx.annotation.NonNull;

/**
 * GDPR consent for the identity (ATS) integration, per data processing service.
 */
public class ATSGDPRConsentStatus {

    public enum DataProcessingService {
        SELMEMEX("Selmemex"),
        GOOGLE("Google"),
        INMOBI("InMobi"),
        RAD("RAD");

        private final String mName;

        DataProcessingService(String name) {
            mName = name;
        }

        @NonNull
        public String getDataProcessingServiceName() {
            return mName;
        }
    }
}
