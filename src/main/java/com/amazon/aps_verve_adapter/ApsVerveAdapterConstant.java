/*
 * Holds the names, versions, bid keys and HyBid app token that ApsVerveAdapter reads directly by
 * implementing this interface.
 */
package com.amazon.aps_verve_adapter;

public interface ApsVerveAdapterConstant {
    String ADAPTER_NAME = "APSVerveAndroidAdapter";
    String ADAPTER_VERSION = "2.0.1";
    String HYBID_PACKAGE_NAME = "net.pubnative.lite.sdk.HyBid";
    String MIN_REQUIRED_VERSION = "3.7.1";
    String APP_TOKEN = "YOUR_HYBID_APP_TOKEN";
    String TOKEN_KEY = "token";
    String BIDDER_NAME_KEY = "bidderName";
    String BIDDER_NAME = "HyBid";
    String CREATIVE_MARKUP = "adm";
}
