/*
 * Groups value holders with final fields for the reserve-bid settings: a Snapshot of all parsed
 * settings, split between interstitial and rewarded slots, the ad unit per slot, the bid floor
 * increment, CPM bounds, and the result handed out when a reserve bid is eligible. Each field is
 * set only by its constructor, and the holders do no checking, so ranges and nulls are whatever
 * the producer passes.
 */
package com.meldelix.sdk.mobileads;

import com.meldelix.sdk.mobileads.model.LineItem;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;

/**
 * The reserve-bid configuration: what ReservebidConfigurationParser reads from the remote config,
 * and what a session is given when a reserve bid is eligible.
 */
class ReservebidConfiguration {

    static final class Snapshot {
        final IncrementData interstitialIncrementData;
        final IncrementData rewardedIncrementData;
        final long timeDelayMs;
        final String fallbackAdUnitInterstitial;
        final String fallbackAdUnitRewarded;
        /**
         * Keyed by string, with each value holding only an ad unit id.
         */
        final Map<String, AdSlotConfiguration> adSlotConfiguration;
        final List<String> networkBlocklist;
        final CpmBounds interstitialCpmBounds;
        final CpmBounds rewardedCpmBounds;
        /**
         * Minimum impression depths are kept per slot type, like the increment data and CPM bounds
         * above.
         */
        final int minInterstitialImpressionDepth;
        final int minRewardedImpressionDepth;
        /**
         * A set of event names per slot type; frequencyCaps keeps its settings as raw JSON rather
         * than parsed fields.
         */
        final Map<LineItem.AdSlotType, Set<String>> frequencyCapEventNames;
        final JSONObject frequencyCaps;

        Snapshot(IncrementData interstitialIncrementData, IncrementData rewardedIncrementData, long timeDelayMs,
                 String fallbackAdUnitInterstitial, String fallbackAdUnitRewarded,
                 Map<String, AdSlotConfiguration> adSlotConfiguration, List<String> networkBlocklist,
                 CpmBounds interstitialCpmBounds, CpmBounds rewardedCpmBounds,
                 int minInterstitialImpressionDepth, int minRewardedImpressionDepth,
                 Map<LineItem.AdSlotType, Set<String>> frequencyCapEventNames, JSONObject frequencyCaps) {
            this.interstitialIncrementData = interstitialIncrementData;
            this.rewardedIncrementData = rewardedIncrementData;
            this.timeDelayMs = timeDelayMs;
            this.fallbackAdUnitInterstitial = fallbackAdUnitInterstitial;
            this.fallbackAdUnitRewarded = fallbackAdUnitRewarded;
            this.adSlotConfiguration = adSlotConfiguration;
            this.networkBlocklist = networkBlocklist;
            this.interstitialCpmBounds = interstitialCpmBounds;
            this.rewardedCpmBounds = rewardedCpmBounds;
            this.minInterstitialImpressionDepth = minInterstitialImpressionDepth;
            this.minRewardedImpressionDepth = minRewardedImpressionDepth;
            this.frequencyCapEventNames = frequencyCapEventNames;
            this.frequencyCaps = frequencyCaps;
        }
    }

    static final class AdSlotConfiguration {
        final String adUnitId;

        AdSlotConfiguration(String adUnitId) {
            this.adUnitId = adUnitId;
        }
    }

    /**
     * An operator string and a constant; how they combine with a bid floor is decided by the code
     * that reads them.
     */
    static final class IncrementData {
        final String operator;
        final double constant;

        IncrementData(String operator, double constant) {
            this.operator = operator;
            this.constant = constant;
        }
    }

    static final class CpmBounds {
        final double upper;
        final double lower;

        /**
         * Arguments are upper then lower; swapping them at a call site still compiles.
         */
        CpmBounds(double upper, double lower) {
            this.upper = upper;
            this.lower = lower;
        }
    }

    static final class ReservebidEligibilityResult {
        /**
         * The raised bid floor is kept as a string, the same form the AdReportService reserve-bid
         * calls take, alongside the ad unit and delay.
         */
        final String incrementedBidfloor;
        final String adUnitId;
        final long timeDelayMs;

        ReservebidEligibilityResult(String incrementedBidfloor, String adUnitId, long timeDelayMs) {
            this.incrementedBidfloor = incrementedBidfloor;
            this.adUnitId = adUnitId;
            this.timeDelayMs = timeDelayMs;
        }
    }
}
