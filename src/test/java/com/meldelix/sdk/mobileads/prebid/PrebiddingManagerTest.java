/*
 * Tests the prebidding manager. It asks each demand partner for a bid through a controller and
 * collects answers or errors per bidder type in a PrebidResult. It then calls
 * controller.processResult and finally the completion callback. Partners are test doubles that
 * answer through a given action, and the controller and report service record what happens in
 * events and reports. The tests cover success, failure with only the first answer kept, timeout,
 * cached results that skip the request, input that completes at once, and the result object's own
 * rules for nulls, defaults and bidder names.
 */
package com.meldelix.sdk.mobileads.prebid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.meldelix.sdk.mobileads.AdReportService;
import com.meldelix.sdk.mobileads.prebid.PrebidConstants.BidderType;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrebiddingManagerTest {
    /**
     * Thread-safe lists, because answers, reports and completion may be written from other threads
     * while the test thread reads them.
     */
    private final List<String> reports = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final CountDownLatch done = new CountDownLatch(1);
    private PrebidResult completedResult;
    private PrebidResult.PrebidderError completedError;

    private final AdReportService reportService = (AdReportService) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {AdReportService.class},
            (proxy, method, args) -> {
                reports.add(method.getName() + Arrays.toString(args));
                return null;
            });

    /**
     * Records the result and error and opens the latch that fetch waits on. The latch opens only
     * once, so each test drives one round through this completion.
     */
    private final PrebiddingManager.BiddingManagerCompletion completion = (result, error) -> {
        events.add("complete");
        completedResult = result;
        completedError = error;
        done.countDown();
    };

    /** A partner that answers through the given action; the bidder name is the result's text. */
    private static PrebiddingDemandPartner partner(BiConsumer<DemandPartnerContext<?, ?>, PrebiddingController.FetchDemandCallback> answer) {
        return new PrebiddingDemandPartner() {
            @Override
            public void initialize(InitializationCallback callback, Context context) {
            }

            @Override
            public BidderType getBidderType() {
                // Every test partner reports the same bidder type, so all answers land under RAD.
                return BidderType.RAD;
            }

            @Override
            public void fetchDemand(DemandPartnerContext<?, ?> context, PrebiddingController.FetchDemandCallback callback) {
                answer.accept(context, callback);
            }

            @Override
            public String getSDKVersion() {
                return "1.0";
            }

            @Override
            public String extractBidderNameFromResult(Object result) {
                return "bidder-" + result;
            }
        };
    }

    /**
     * The context carries ad unit unit-1 and fixed slot, impression and line ids plus the
     * mediator. fetchDemandForPartner logs "fetch" and forwards straight to the partner, and
     * processResult logs "process".
     */
    private PrebiddingController controller(MediatorType mediator) {
        DemandPartnerContext<Object, Object> context =
                new DemandPartnerContext<>("unit-1", reportService, "slot", "imp", "line", mediator);
        return new PrebiddingController() {
            @Override
            public DemandPartnerContext<?, ?> getDemandPartnerContext() {
                return context;
            }

            @Override
            public void fetchDemandForPartner(PrebiddingDemandPartner demandPartner, FetchDemandCallback callback) {
                events.add("fetch");
                demandPartner.fetchDemand(context, callback);
            }

            @Override
            public void processResult(PrebidResult result) {
                events.add("process");
            }
        };
    }

    /**
     * Starts a round, waits up to ten seconds for the completion and then shuts the manager down.
     */
    private void fetch(PrebiddingManager manager, List<PrebiddingDemandPartner> partners, MediatorType mediator)
            throws InterruptedException {
        manager.fetchDemandForPartners(partners, controller(mediator), completion);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        manager.shutdown();
    }

    @Test
    public void everyPartnerAnswers() throws Exception {
        fetch(new PrebiddingManager(), List.of(partner((context, callback) -> callback.onSuccess("bid"))), MediatorType.AppLovin);
        assertNull(completedError);
        assertEquals("bid", completedResult.getResultForBidder(BidderType.RAD));
        assertEquals("bidder-bid", completedResult.getBidderNameForBidder(BidderType.RAD));
        // The order shows that the manager fetches, then processes the result, then completes.
        assertEquals(List.of("fetch", "process", "complete"), events);
        // With this mediator the request report carries unit-1; the failure test uses the other
        // mediator and reports an empty ad unit.
        assertEquals(List.of("reportPrebidRequest[slot, imp, line, unit-1, RAD]",
                "reportPrebidResponseSuccess[slot, imp, RAD]"), reports);
    }

    @Test
    public void failuresAreRecordedAndOnlyTheFirstAnswerCounts() throws Exception {
        fetch(new PrebiddingManager(), List.of(partner((context, callback) -> {
            // The failure arrives first, so the later success is ignored: the bidder keeps the
            // error and has no result.
            callback.onFailure(new PrebidResult.PrebidDemandPartnerError("no fill"));
            callback.onSuccess("late");
        })), MediatorType.MoPub);
        // Any partner error makes the overall error this fixed message, while the per-bidder error
        // keeps the detail.
        assertEquals("At least one demand partner returned an error", completedError.getErrorMessage());
        assertEquals("no fill", completedResult.getErrorForBidder(BidderType.RAD).getErrorMessage());
        assertNull(completedResult.getResultForBidder(BidderType.RAD));
        assertEquals(List.of("reportPrebidRequest[slot, imp, line, , RAD]",
                "reportPrebidResponseFailure[slot, imp, RAD, no fill]"), reports);

        PrebidResult empty = new PrebidResult();
        // A success with a null bid counts as an error. The passed-in result records "Empty bid
        // result" for the bidder, and the completion gets the same overall message.
        new PrebiddingManager(empty).fetchDemandForPartners(List.of(partner((context, callback) -> callback.onSuccess(null))),
                controller(MediatorType.AppLovin), (result, error) -> events.add("second " + error.getErrorMessage()));
        // Polls for up to about five seconds, because this round has its own completion and is not
        // awaited through the latch.
        for (int i = 0; i < 500 && !events.contains("second At least one demand partner returned an error"); i++) {
            Thread.sleep(10);
        }
        assertTrue(events.contains("second At least one demand partner returned an error"));
        assertEquals("Empty bid result", empty.getErrorForBidder(BidderType.RAD).getErrorMessage());
    }

    @Test
    public void partnerThatNeverAnswersTimesOut() throws Exception {
        List<PrebiddingController.FetchDemandCallback> pending = new ArrayList<>();
        PrebiddingManager manager = new PrebiddingManager();
        // The partner keeps its callback without answering, so the round can only end through the
        // manager's timeout.
        manager.fetchDemandForPartners(List.of(partner((context, callback) -> pending.add(callback))),
                controller(MediatorType.AppLovin), completion);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("Timeout occurred while waiting for demand partners", completedError.getErrorMessage());
        // The timeout is also reported as a failure for the bidder.
        assertTrue(reports.contains("reportPrebidResponseFailure[slot, imp, RAD, Timeout]"));
        // An answer after the timeout adds nothing to the finished result.
        pending.get(0).onSuccess("too late");
        assertFalse(completedResult.hasResults());

        // A later round on the same manager keeps what its partners answer.
        CountDownLatch again = new CountDownLatch(1);
        manager.fetchDemandForPartners(List.of(partner((context, callback) -> callback.onSuccess("bid"))),
                controller(MediatorType.AppLovin), (result, error) -> again.countDown());
        assertTrue(again.await(10, TimeUnit.SECONDS));
        manager.shutdown();
        // completedResult is the first round's object, and it now holds the second round's bid, so
        // the manager fills the same result object across rounds.
        assertEquals("bid", completedResult.getResultForBidder(BidderType.RAD));
    }

    @Test
    public void cachedPartnersAreNotAskedAgain() throws Exception {
        PrebidResult cached = new PrebidResult();
        cached.addResultForBidder(BidderType.RAD, "cached-bid");
        PrebiddingManager manager = new PrebiddingManager(cached);
        // RAD already has a cached bid, so the partner is never asked. There is no fetch event and
        // no report, and the completion gets the very object passed in, with the cached value
        // kept.
        fetch(manager, List.of(partner((context, callback) -> callback.onSuccess("fresh"))), MediatorType.AppLovin);
        assertEquals(List.of("process", "complete"), events);
        assertSame(cached, completedResult);
        assertEquals("cached-bid", cached.getResultForBidder(BidderType.RAD));
        assertTrue(reports.isEmpty());
    }

    @Test
    public void nothingToAskCompletesAtOnce() {
        List<String> errors = new ArrayList<>();
        PrebiddingManager manager = new PrebiddingManager();
        PrebiddingManager.BiddingManagerCompletion record = (result, error) -> {
            assertFalse(result.hasResults());
            errors.add(error == null ? "none" : error.getErrorMessage());
        };
        // A null controller completes at once with an error. A null list, an empty list or a list
        // of nulls completes at once with no error, and in none of these cases is anything fetched
        // or processed.
        manager.fetchDemandForPartners(List.of(partner((c, cb) -> cb.onSuccess("x"))), null, record);
        manager.fetchDemandForPartners(null, controller(MediatorType.AppLovin), record);
        manager.fetchDemandForPartners(Collections.emptyList(), controller(MediatorType.AppLovin), record);
        manager.fetchDemandForPartners(Arrays.asList(null, null), controller(MediatorType.AppLovin), record);
        assertEquals(List.of("BiddingController is null", "none", "none", "none"), errors);
        assertTrue(events.isEmpty());
        manager.shutdown();
    }

    @Test
    public void resultRules() {
        PrebidResult result = new PrebidResult();
        // Null results and null errors are ignored, as is a result with no bidder type, so nothing
        // counts yet.
        result.addResultForBidder(BidderType.RAD, null);
        result.addErrorForBidder(BidderType.RAD, null);
        result.addResultForBidder(null, "orphan");
        assertFalse(result.hasResults());
        assertFalse(result.hasErrors());
        // An error object with a null message is kept and reports a default text; the
        // demand-partner error has its own default.
        result.addErrorForBidder(BidderType.RAD, new PrebidResult.PrebidderError(null));
        assertTrue(result.hasErrors());
        assertEquals("Unknown prebid error", result.getErrorForBidder(BidderType.RAD).getErrorMessage());
        assertEquals("Unknown demand partner error", new PrebidResult.PrebidDemandPartnerError(null).getErrorMessage());

        // An empty bidder name counts as none. Lookup by reporting network matches the bidder
        // type's name, so "Other" and null give null.
        result.setBidderNameForBidder(BidderType.RAD, "");
        assertNull(result.getBidderNameForReportingNetwork("RAD"));
        result.setBidderNameForBidder(BidderType.RAD, "Rad Exchange");
        assertEquals("Rad Exchange", result.getBidderNameForReportingNetwork("RAD"));
        assertNull(result.getBidderNameForReportingNetwork("Other"));
        assertNull(result.getBidderNameForReportingNetwork(null));
    }
}
