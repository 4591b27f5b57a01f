package com.meldelix.sdk.mobileads.prebid;

/**
 * The mediation SDK that runs the ad auction after prebidding.
 */
public enum MediatorType {
    AppLovin,
    MoPub;

    public boolean isAppLovin() {
        return this == AppLovin;
    }
}
