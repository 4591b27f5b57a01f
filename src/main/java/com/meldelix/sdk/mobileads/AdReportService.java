/*
 * Declares the reports the ad SDK makes about reserve bids and prebid requests; each call names
 * the ad slot and impression it concerns.
 */
package com.meldelix.sdk.mobileads;

/**
 * Receives the ad SDK's reports; the caller hands it in.
 */
public interface AdReportService {
    /**
     * The scheduled and attempt reports take the same arguments, so one reserve bid can be
     * followed from scheduling to attempt.
     */
    void reportReservebidScheduled(String slotName, String impressionId, String creativeId, String adGroupId,
                                   String networkLineItemName, String networkType, String reservebidAdUnitId,
                                   long timeDelayMs, double primaryCpm, String incrementedBidfloor);

    void reportReservebidAttempt(String slotName, String impressionId, String creativeId, String adGroupId,
                                 String networkLineItemName, String networkType, String reservebidAdUnitId,
                                 long timeDelayMs, double primaryCpm, String incrementedBidfloor);

    void reportPrebidRequest(String adSlotName, String impressionId, String lineItemId, String publisherId,
                             String networkName);

    void reportPrebidResponseSuccess(String adSlotName, String impressionId, String networkName);

    void reportPrebidResponseFailure(String adSlotName, String impressionId, String networkName, String errorMessage);
}
