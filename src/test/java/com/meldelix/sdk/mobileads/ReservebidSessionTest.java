/*
 * Tests a reservebid session. On schedule it reports that it was scheduled; after the eligibility
 * delay on the given executor it reports an attempt and asks the creative adapter to load at the
 * eligible price. Both collaborators are JDK dynamic proxies that record calls. A static registry
 * of active ad units lets one session hold a unit at a time; a release has to name the holding
 * slot and the right owner, and cancel frees the unit and finishes the session. tearDown stops the
 * executor and clears the registry so claims do not carry into the next test.
 */
package com.meldelix.sdk.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReservebidSessionTest {
    private final List<String> reports = new ArrayList<>();
    private final List<String> loads = new ArrayList<>();
    private final CountDownLatch loaded = new CountDownLatch(1);
    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

    /**
     * loadReservebidAd records its first argument and opens the latch. Any method that returns
     * String returns its own name, which is why getCreativeId shows up as the creative id in the
     * reports.
     */
    private final ReservebidCreativeAdapter adapter = (ReservebidCreativeAdapter) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {ReservebidCreativeAdapter.class}, (proxy, method, args) -> {
                if (method.getName().equals("loadReservebidAd")) {
                    loads.add((String) args[0]);
                    loaded.countDown();
                }
                return method.getReturnType() == String.class ? method.getName() : null;
            });

    private final AdReportService reportService = (AdReportService) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {AdReportService.class}, (proxy, method, args) -> {
                // Keeps the method name and arguments 0, 2, 6, 7 and 9, which the expected reports
                // show as slot, creative id, ad unit, delay and price.
                reports.add(method.getName() + " " + args[0] + " " + args[2] + " " + args[6] + " " + args[7] + " " + args[9]);
                return null;
            });

    /**
     * Every session uses ad unit unit-1 and price "2.40"; only the slot and the delay in ms vary.
     */
    private ReservebidSession session(String slot, long delay) {
        return new ReservebidSession(adapter, 1.5, slot, "imp-1",
                new ReservebidConfiguration.ReservebidEligibilityResult("2.40", "unit-1", delay));
    }

    @After
    public void tearDown() {
        executor.shutdownNow();
        ReservebidSession.clearActiveAdUnits();
    }

    @Test
    public void scheduleReportsThenLoadsAfterTheDelay() throws Exception {
        ReservebidSession session = session("slot-a", 200);
        // A session that was never scheduled counts as finished.
        assertTrue(session.isFinished());
        session.schedule(executor, reportService);
        assertEquals(List.of("reportReservebidScheduled slot-a getCreativeId unit-1 200 2.40"), reports);
        assertFalse(session.isFinished());
        // Until the load completes, the load time reads -1.
        assertEquals(-1, session.calculateLoadTime());
        assertTrue(loaded.await(5, TimeUnit.SECONDS));
        assertEquals("reportReservebidAttempt slot-a getCreativeId unit-1 200 2.40", reports.get(1));
        assertEquals(List.of("2.40"), loads);
        // After a short wait the session is still unfinished, because only onLoadComplete finishes
        // it.
        Thread.sleep(50);
        assertFalse(session.isFinished());
        session.onLoadComplete();
        assertTrue(session.isFinished());
        assertTrue(session.calculateLoadTime() >= 0);
    }

    @Test
    public void claimsAreExclusiveAndCancelReleases() {
        ReservebidSession first = session("slot-a", 60_000);
        ReservebidSession second = session("slot-b", 60_000);
        assertTrue(first.claimAdUnit());
        // slot-a already holds unit-1, so a session for the same unit in another slot cannot claim
        // it.
        assertFalse(second.claimAdUnit());
        second.releaseAdUnit();
        // Neither release matches, one naming the wrong slot and the other the Primary owner, so
        // slot-a keeps the unit.
        ReservebidSession.releaseActiveAdUnit("unit-1", "slot-b", ReservebidSession.AdUnitOwner.Reservebid);
        ReservebidSession.releaseActiveAdUnit("unit-1", "slot-a", ReservebidSession.AdUnitOwner.Primary);
        assertEquals("slot-a", ReservebidSession.getActiveSlotName("unit-1"));

        first.schedule(executor, reportService);
        // The 60-second delay keeps the load from running, so cancel leaves loads empty, frees
        // unit-1 and marks the session finished.
        first.cancel();
        assertNull(ReservebidSession.getActiveSlotName("unit-1"));
        assertTrue(first.isFinished());
        assertTrue(loads.isEmpty());
        assertTrue(second.claimAdUnit());
        assertFalse(session("", 0).claimAdUnit());
    }
}
