package com.meldelix.sdk.mobileads;

/**
 * A loaded creative of one ad network line item.
 */
public interface CreativeAdapter {
    String getCreativeId();

    String getAdGroupId();

    String getNetworkLineItemName();

    String getNetworkType();
}
