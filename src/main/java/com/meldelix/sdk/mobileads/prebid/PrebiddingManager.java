/*
 * Runs one round of demand fetching across several demand partners on a three-thread pool and
 * gathers each partner's bid or error into one shared PrebidResult, which is then passed to the
 * controller and to a completion callback. A partner is skipped when its bidder type already has a
 * result or error in that shared result, so a result seeded through the constructor is reused
 * without fetching. A CountDownLatch sized to the non-null partners counts down once for each
 * skipped partner and once for each partner's first callback, while a separate pool task waits up
 * to five seconds on it. The timed-out flag is cleared when a fetch starts and set from the wait
 * outcome, and callbacks that see it set write nothing.
 */
package com.meldelix.sdk.mobileads.prebid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldelix.sdk.mobileads.prebid.PrebidConstants.BidderType;
import com.meldelix.sdk.mobileads.prebid.PrebidResult.PrebidError;
import com.meldelix.sdk.mobileads.prebid.PrebidResult.PrebidderError;
import com.meldelix.sdk.mobileads.prebid.PrebiddingController.FetchDemandCallback;
import com.meldelix.sdk.mobileads.util.AdLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The PrebiddingManager class is responsible for managing the prebidding process for a given
 * set of demand partners. It facilitates the fetching of demand from partners and aggregates
 * the results for further processing.
 */
public class PrebiddingManager {
    private static final String LOG_TAG = PrebiddingManager.class.getSimpleName();
    /**
     * Bounds the latch wait; any partner with neither result nor error by then is reported with
     * the failure reason "Timeout".
     */
    private static final long TIMEOUT_MS = 5000;
    /**
     * The per-partner fetch tasks and the waiting task share these three threads; shutdown stops
     * further submissions.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    /**
     * Cleared when a fetch starts and set when its latch wait ends. Callbacks that arrive after a
     * timeout see true and leave mBidResult unchanged.
     */
    private final AtomicBoolean mDemandFetchTimedOut = new AtomicBoolean();
    /**
     * Shared by every call of fetchDemandForPartners on this manager: callbacks write to it from
     * pool threads and the waiting task reads it, so entries left by an earlier round make those
     * bidder types skip later fetches.
     */
    private final PrebidResult mBidResult;

    /**
     * The error is null when every partner answered in time and the result holds no error;
     * otherwise it names a timeout, a partner error or an interruption.
     */
    public interface BiddingManagerCompletion {
        void onComplete(@NonNull PrebidResult result, @Nullable PrebidderError error);
    }

    /**
     * Constructs a new PrebiddingManager and initializes the bid result.
     */
    public PrebiddingManager() {
        this(null);
    }

    /**
     * A non-null bidResult seeds the manager, and every bidder type holding a result or error in
     * it is skipped by fetchDemandForPartners.
     */
    public PrebiddingManager(@Nullable final PrebidResult bidResult) {
        mBidResult = bidResult == null ? new PrebidResult() : bidResult;
    }

    /**
     * Fetches demand for the provided list of PrebiddingDemandPartner instances.
     *
     * @param demandPartners A list of demand partners to fetch bids from.
     * @param prebiddingController The controller responsible for managing the prebidding process.
     * @param biddingManagerCompletion A callback to handle the result of the prebidding process.
     */
    public void fetchDemandForPartners(List<PrebiddingDemandPartner> demandPartners,
                                       PrebiddingController prebiddingController,
                                       BiddingManagerCompletion biddingManagerCompletion) {
        // Completes at once on the caller's thread with a fresh empty result, not mBidResult;
        // biddingManagerCompletion must be non-null here and in every later path.
        if (prebiddingController == null) {
            biddingManagerCompletion.onComplete(new PrebidResult(),
                    new PrebidResult.PrebidderError("BiddingController is null"));
            return;
        }
        // A null or empty list counts as success: an empty result and no error, so entries seeded
        // into mBidResult are not returned.
        if (demandPartners == null || demandPartners.isEmpty()) {
            AdLog.d(LOG_TAG, "No demand partners provided to fetchDemandForPartners.");
            biddingManagerCompletion.onComplete(new PrebidResult(), null);
            return;
        }

        // Null entries are dropped so the latch count equals the partners actually handled, e.g.
        // [A, null, B] gives a latch of 2.
        List<PrebiddingDemandPartner> filteredDemandPartners = new ArrayList<>();
        for (PrebiddingDemandPartner demandPartner : demandPartners) {
            if (demandPartner != null) {
                filteredDemandPartners.add(demandPartner);
            }
        }

        if (filteredDemandPartners.isEmpty()) {
            AdLog.d(LOG_TAG, "All demand partners provided were null.");
            biddingManagerCompletion.onComplete(new PrebidResult(), null);
            return;
        }

        CountDownLatch latch = new CountDownLatch(filteredDemandPartners.size());
        // Cleared before any task is submitted, so this round's callbacks read false until the
        // waiting task sets it.
        mDemandFetchTimedOut.set(false);
        DemandPartnerContext<?, ?> demandPartnerContext = prebiddingController.getDemandPartnerContext();

        for (PrebiddingDemandPartner demandPartner : filteredDemandPartners) {
            // Skipped partners count down at once so the latch can still reach zero, and their
            // cached entries stay in mBidResult.
            if (shouldSkipDemandFetchForBidderType(demandPartner.getBidderType())) {
                latch.countDown();
            } else {
                mExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        // The publisher id sent with the request report is the ad unit id only
                        // when the mediator is AppLovin, otherwise an empty string.
                        String publisherId = demandPartnerContext.getMediatorType().isAppLovin() ?
                                demandPartnerContext.getAdUnitId() : "";
                        demandPartnerContext.getReportService().reportPrebidRequest(demandPartnerContext.getAdSlotName(),
                                demandPartnerContext.getImpressionId(), demandPartnerContext.getLineItemId(), publisherId,
                                demandPartner.getBidderType().getNetworkName());
                        // Per-partner guard: only the first of onSuccess or onFailure counts down,
                        // so a partner that calls back twice cannot release the latch for another
                        // partner.
                        final AtomicBoolean callbackHandled = new AtomicBoolean(false);
                        prebiddingController.fetchDemandForPartner(demandPartner, new FetchDemandCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                if (callbackHandled.getAndSet(true)) {
                                    // Callback has already been handled, do nothing
                                    return;
                                }
                                // After a timeout the callback only counts down; nothing is
                                // reported or recorded, because completion may already be running.
                                if (!mDemandFetchTimedOut.get()) {
                                    // A null result is treated as a failure and recorded as an
                                    // "Empty bid result" error for that bidder.
                                    if (result != null) {
                                        // Extract and store the bidder name from the result
                                        String bidderName = demandPartner.extractBidderNameFromResult(result);
                                        // The name is stored before the result;
                                        // setBidderNameForBidder also ignores an empty name.
                                        if (bidderName != null) {
                                            mBidResult.setBidderNameForBidder(demandPartner.getBidderType(), bidderName);
                                        }
                                        demandPartnerContext.getReportService().reportPrebidResponseSuccess(
                                                demandPartnerContext.getAdSlotName(), demandPartnerContext.getImpressionId(),
                                                demandPartner.getBidderType().getNetworkName());
                                        mBidResult.addResultForBidder(demandPartner.getBidderType(), result);
                                    } else {
                                        PrebidResult.PrebidderError error = new PrebidResult.PrebidderError("Empty bid result");
                                        demandPartnerContext.getReportService().reportPrebidResponseFailure(
                                                demandPartnerContext.getAdSlotName(), demandPartnerContext.getImpressionId(),
                                                demandPartner.getBidderType().getNetworkName(), error.getErrorMessage());
                                        mBidResult.addErrorForBidder(demandPartner.getBidderType(), error);
                                    }
                                }
                                latch.countDown();
                            }

                            @Override
                            public void onFailure(PrebidResult.PrebidError error) {
                                if (callbackHandled.getAndSet(true)) {
                                    // Callback has already been handled, do nothing
                                    return;
                                }
                                if (!mDemandFetchTimedOut.get()) {
                                    // A null error records and reports nothing but still counts
                                    // down, so the partner ends with neither result nor error.
                                    if (error != null) {
                                        demandPartnerContext.getReportService().reportPrebidResponseFailure(
                                                demandPartnerContext.getAdSlotName(), demandPartnerContext.getImpressionId(),
                                                demandPartner.getBidderType().getNetworkName(), error.getErrorMessage());
                                        mBidResult.addErrorForBidder(demandPartner.getBidderType(), error);
                                    }
                                }
                                latch.countDown();
                            }
                        });
                    }
                });
            }
        }


        // Waiting task. Example: three partners, one skipped and two answering, count the latch
        // down from 3 to 0 and release the wait before the timeout.
        mExecutor.submit(() -> {
            PrebidResult.PrebidderError prebidderError = null;
            try {
                boolean completed = latch.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
                // From this point late callbacks stop writing; a completed wait leaves the flag
                // false.
                mDemandFetchTimedOut.set(!completed);
                if (mDemandFetchTimedOut.get()) {
                    // Only partners with neither result nor error get a "Timeout" report; skipped
                    // partners already hold cached entries, and a partner whose onFailure got a
                    // null error is reported here too.
                    for (PrebiddingDemandPartner demandPartner : filteredDemandPartners) {
                        PrebidResult.PrebidError error = mBidResult.getErrorForBidder(
                                demandPartner.getBidderType());
                        Object result = mBidResult.getResultForBidder(demandPartner.getBidderType());
                        if (error == null && result == null) {
                            demandPartnerContext.getReportService().reportPrebidResponseFailure(
                                    demandPartnerContext.getAdSlotName(), demandPartnerContext.getImpressionId(),
                                    demandPartner.getBidderType().getNetworkName(), "Timeout");
                        }
                    }
                    prebidderError = new PrebidResult.PrebidderError("Timeout occurred while waiting for demand partners");
                } else if (mBidResult.hasErrors()) {
                    prebidderError = new PrebidResult.PrebidderError("At least one demand partner returned an error");
                }
            } catch (InterruptedException e) {
                // Restores the interrupt status; processing below still runs with whatever was
                // collected so far.
                Thread.currentThread().interrupt();
                AdLog.d(LOG_TAG, "Thread was interrupted while waiting: " + e.getMessage());
                prebidderError = new PrebidResult.PrebidderError("Thread was interrupted during demand fetching");
            }

            // processResult always runs before the completion callback, both on this pool thread.
            prebiddingController.processResult(mBidResult);
            biddingManagerCompletion.onComplete(mBidResult, prebidderError);
        });
    }

    /**
     * A cached result is checked before a cached error; either one skips the fetch for that bidder
     * type.
     */
    private boolean shouldSkipDemandFetchForBidderType(@NonNull final BidderType bidderType) {
        Object cachedPrebidResult = mBidResult.getResultForBidder(bidderType);
        if (cachedPrebidResult != null) {
            AdLog.d(LOG_TAG, bidderType + " (singleRequestMode) using cached prebid result, skipping demand fetch");
            return true;
        }
        PrebidError cachedPrebidError = mBidResult.getErrorForBidder(bidderType);
        if (cachedPrebidError != null) {
            AdLog.d(LOG_TAG, bidderType + " (singleRequestMode) using cached prebid error, skipping demand fetch");
            return true;
        }
        return false;
    }

    /**
     * Initiates shutdown process of the thread pool.
     */
    public void shutdown() {
        // Running tasks are not cancelled; any later fetchDemandForPartners call would have its
        // submissions rejected by the executor.
        mExecutor.shutdown();
    }

    /**
     * Retrieves the current bid result.
     *
     * @return The current PrebidResult.
     */
    PrebidResult getBidResult() {
        // Lets PrebidContext read the previous round's results and errors when it builds the next
        // context.
        return mBidResult;
    }
}
