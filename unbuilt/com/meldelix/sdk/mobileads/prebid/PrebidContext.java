/*
 * Links each ad slot's prebid round to the one before it, so that bidders in single-request mode
 * can reuse earlier bids or errors. The constructor maps each registered partner's bidder type to
 * the slot uuid configured for the slot name. Without a previous context it starts with a new bid
 * cache and manager. With one, it shuts the old manager down, inherits its bid cache, copies the
 * old round's entries into that cache and seeds a new manager with entries cached under the
 * current slot uuids. fetchDemandWithController then runs the manager over all registered
 * partners, which skips the seeded bidder types.
 */
package com.meldelix.sdk.mobileads.prebid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldelix.sdk.mobileads.prebid.PrebidConstants.BidderType;
import com.meldelix.sdk.mobileads.prebid.PrebidResult.PrebidError;
import com.meldelix.sdk.mobileads.prebid.PrebidResult.PrebidderError;

import java.util.HashMap;
import java.util.Map;

public class PrebidContext {
    /**
     * Has the same shape as BiddingManagerCompletion, so onComplete can be passed as a method
     * reference at the fetch call.
     */
    public interface PrebidCompletion {
        void onComplete(@NonNull PrebidResult result, @Nullable PrebidderError error);
    }

    private final PrebiddingManager mBiddingManager;

    /**
     * Holds a null value for a bidder that has no config data for this slot name.
     */
    private final Map<BidderType, String> mSlotUuidByBidderType;

    /**
     * The same instance is handed from each context to the next, so cached entries build up across
     * successive contexts.
     */
    private final PrebidBidCache mPrebidBidCache;

    public PrebidContext(@Nullable PrebidContext prevPrebidContext,
            @NonNull final String slotName) {

        // Must be assigned before getCachedBidResult runs, because that method reads these uuids
        // and mPrebidBidCache.
        mSlotUuidByBidderType = extractSlotUuids(slotName);

        if (prevPrebidContext == null) {
            mPrebidBidCache = new PrebidBidCache();
            mBiddingManager = new PrebiddingManager();
        } else {
            mPrebidBidCache = prevPrebidContext.mPrebidBidCache;
            // Stops the old manager's executor; its bid result stays readable for the copying
            // below.
            prevPrebidContext.shutdown();
            PrebidResult cachedBidResult = getCachedBidResult(prevPrebidContext);
            mBiddingManager = new PrebiddingManager(cachedBidResult);
        }
    }

    public String getSlotUuid(BidderType bidderType) {
        return mSlotUuidByBidderType.get(bidderType);
    }

    /* bidding */

    public void fetchDemandWithController(@NonNull final PrebiddingController prebiddingController,
                                          @NonNull final PrebidCompletion prebidCompletion) {
        mBiddingManager.fetchDemandForPartners(PrebidRegistry.getInstance()
                .getAllRegisteredDemandPartners(), prebiddingController, prebidCompletion::onComplete);
    }

    /* bidding - private */

    @NonNull
    private Map<BidderType, String> extractSlotUuids(@NonNull final String slotName) {
        Map<BidderType, String> slotUuids = new HashMap<BidderType, String>();
        for (PrebiddingDemandPartner demandPartner : PrebidRegistry.getInstance().getAllRegisteredDemandPartners()) {
            BidderType bidderType = demandPartner.getBidderType();
            PrebidderConfiguration configuration = PrebidConfiguration.getInstance().getBidderConfiguration(
                    bidderType);
            // The config data is keyed by slot name; when it is missing, the uuid stays null.
            PrebidConfigData configData = configuration.getConfigData().get(slotName);
            String slotUuid = configData != null ? configData.getSlotUuid() : null;
            slotUuids.put(bidderType, slotUuid);
        }
        return slotUuids;
    }

    private PrebidResult getCachedBidResult(@NonNull final PrebidContext previousContext) {
        PrebidResult bidResult = new PrebidResult();
        for (PrebiddingDemandPartner demandPartner : PrebidRegistry.getInstance().getAllRegisteredDemandPartners()) {
            BidderType bidderType = demandPartner.getBidderType();
            PrebidderConfiguration bidderConfig = PrebidConfiguration.getInstance().getBidderConfiguration(bidderType);
            if (bidderConfig == null) {
                continue;
            }
            // Only bidders in single-request mode are carried forward; all other bidders start
            // empty and fetch again.
            if (!bidderConfig.isSingleRequestMode()) {
                continue;
            }
            populateBidCache(previousContext, bidderType);
            // includeError is the inverse of the retry flag: when failures should be retried, a
            // cached error is not copied, so that bidder is not skipped and fetches again.
            populateBidResult(bidResult, demandPartner, mPrebidBidCache, mSlotUuidByBidderType.get(
                    bidderType), !bidderConfig.shouldRetryFailuresInSingleRequestMode());
        }
        return bidResult;
    }

    private void populateBidCache(@NonNull final PrebidContext previousContext,
                                  @NonNull final BidderType bidderType) {
        String uuid = previousContext.getSlotUuid(bidderType);
        PrebidResult results = previousContext.getBiddingManager().getBidResult();
        Object result = results.getResultForBidder(bidderType);
        PrebidError prebidError = results.getErrorForBidder(bidderType);
        // A result takes precedence over an error, and it is stored under the previous context's
        // uuid for that bidder.
        if (result != null) {
            mPrebidBidCache.addResult(bidderType, uuid, result);
        } else if (prebidError != null) {
            mPrebidBidCache.addError(bidderType, uuid, prebidError);
        }
    }

    private void populateBidResult(@NonNull final PrebidResult currentResult,
                                   @NonNull final PrebiddingDemandPartner demandPartner,
                                   @NonNull final PrebidBidCache previousBidCache,
                                   @NonNull final String slotUuid, boolean includeError) {
        BidderType bidderType = demandPartner.getBidderType();
        // The lookup uses the current slot's uuid, while populateBidCache stored entries under the
        // previous context's uuid.
        Object cachedObject = previousBidCache.getResult(bidderType, slotUuid);
        if (cachedObject != null) {
            currentResult.addResultForBidder(bidderType, cachedObject);
            // The cache holds only result objects, so the bidder name is extracted again from the
            // cached result.
            String bidderName = demandPartner.extractBidderNameFromResult(cachedObject);
            if (bidderName != null) {
                currentResult.setBidderNameForBidder(bidderType, bidderName);
            }
        } else {
            PrebidError error = previousBidCache.getError(bidderType, slotUuid);
            if (error != null && includeError) {
                currentResult.addErrorForBidder(bidderType, error);
            }
        }
    }

    /* cleanup */

    public void shutdown() {
        // The null check guards this call, which the constructor makes on a previous context.
        if (mBiddingManager != null) {
            mBiddingManager.shutdown();
        }
    }

    PrebiddingManager getBiddingManager() {
        return mBiddingManager;
    }

}
