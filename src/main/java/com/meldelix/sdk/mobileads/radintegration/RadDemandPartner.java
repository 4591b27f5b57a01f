package com.meldelix.sdk.mobileads.radintegration;

import androidx.annotation.Nullable;

/**
 * The RAD demand partner's holder of the external user id (the identity envelope) that its bid
 * requests carry.
 */
public final class RadDemandPartner {
    private static volatile String sExternalUserId;

    private RadDemandPartner() {
    }

    public static void setExternalUserId(String externalUserId) {
        sExternalUserId = externalUserId;
    }

    public static void resetExternalUserIds() {
        sExternalUserId = null;
    }

    @Nullable
    public static String getExternalUserId() {
        return sExternalUserId;
    }
}
