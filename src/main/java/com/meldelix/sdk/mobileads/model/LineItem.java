package com.meldelix.sdk.mobileads.model;

/**
 * A line item of the ad configuration.
 */
public class LineItem {
    public enum AdSlotType {
        Interstitial,
        Rewarded
    }
}
