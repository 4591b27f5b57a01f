package com.evriria.sdk.model.ad;

import java.io.Serializable;

/**
 * A VAST ad whose creative is a VPAID script, as the ad provider hands it to the interstitial
 * screen.
 */
public class VASTProviderAd implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String vpaidCreativeUrl;
    private final String adParameters;
    private final Integer skipOffsetMs;
    private final boolean muted;
    private final VirtualCurrency virtualCurrency;

    /** skipOffsetMs is null when the ad cannot be skipped. */
    public VASTProviderAd(String vpaidCreativeUrl, String adParameters, Integer skipOffsetMs, boolean muted,
                          VirtualCurrency virtualCurrency) {
        this.vpaidCreativeUrl = vpaidCreativeUrl;
        this.adParameters = adParameters;
        this.skipOffsetMs = skipOffsetMs;
        this.muted = muted;
        this.virtualCurrency = virtualCurrency;
    }

    public String getVpaidCreativeUrl() {
        return vpaidCreativeUrl;
    }

    public String getAdParameters() {
        return adParameters;
    }

    public Integer getSkipOffsetMs() {
        return skipOffsetMs;
    }

    public boolean isMuted() {
        return muted;
    }

    public VirtualCurrency getVirtualCurrency() {
        return virtualCurrency;
    }
}
