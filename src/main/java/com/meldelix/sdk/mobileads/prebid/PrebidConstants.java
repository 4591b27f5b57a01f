package com.meldelix.sdk.mobileads.prebid;

/**
 * Constants of the prebidding mechanism.
 */
public final class PrebidConstants {
    private PrebidConstants() {
    }

    /**
     * The demand partners that bid before the mediator's auction.
     */
    public enum BidderType {
        RAD("RAD");

        private final String mNetworkName;

        BidderType(String networkName) {
            mNetworkName = networkName;
        }

        /** The network name that reports carry for this bidder. */
        public String getNetworkName() {
            return mNetworkName;
        }
    }
}
