/*
 * Runs one delayed reserve-bid load through a creative adapter and tracks it until the load
 * completes. A process-wide map from ad unit id to holder (slot name plus Primary or Reservebid
 * owner) lets each ad unit id be held by one holder at a time, with atomic claim and conditional
 * release. In the usual flow a session calls claimAdUnit, then schedule, which reports immediately
 * and, after the configured delay, reports the attempt and calls loadReservebidAd. onLoadComplete
 * marks the end of the load, and cancel releases the claim and cancels the pending task.
 */
package com.meldelix.sdk.mobileads;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

class ReservebidSession {

    private final static String LOG_TAG = ReservebidSession.class.getSimpleName();

    /**
     * Nullable, but schedule calls its getters and loadReservebidAd directly, so schedule needs a
     * non-null adapter.
     */
    @Nullable private final ReservebidCreativeAdapter mCreativeAdapter;
    private final double mPrimaryCpm;
    @NonNull private final String mReservebidAdUnitId;
    @NonNull private final String mSlotName;
    @NonNull private final String mImpressionId;
    @NonNull private final String mIncrementedBidfloor;
    /**
     * Taken from timeDelayMs; schedule waits this many ms before dispatching the load, and both
     * reports include it.
     */
    private final long mReservebidTimeout; // ms

    /**
     * Assigned by schedule; while it is null the session has never been scheduled, and isFinished
     * reports true.
     */
    private volatile ScheduledFuture<?> mScheduledFuture;

    // Timestamp captured immediately before loadReservebidAd() is called, used to calculate actual load time
    // Written on the executor thread and read from other threads, hence volatile
    private volatile long mAttemptStartTime;
    /**
     * Lets isFinished tell a load that was dispatched apart from a task that was cancelled or
     * finished before loading.
     */
    private volatile boolean mLoadDispatched;
    // Set on load completion and read by isFinished, possibly from another thread, hence volatile
    private volatile boolean mLoadCompleted;

    /**
     * True only while this session holds its map entry, so releaseAdUnit removes it at most once
     * per successful claim.
     */
    private final AtomicBoolean mAdUnitClaimed = new AtomicBoolean();

    /**
     * Part of each entry's identity, so a release by one owner cannot remove the other owner's
     * entry for the same slot.
     */
    enum AdUnitOwner {
        Primary,
        Reservebid
    }

    /**
     * Shared by every session and the static helpers; putIfAbsent and the two-argument remove make
     * claim and release atomic per ad unit id.
     */
    private final static ConcurrentHashMap<String, ActiveAdUnit> sActiveAdUnits = new ConcurrentHashMap<>();

    /**
     * Value object stored per ad unit id; equals and hashCode over both fields are what the
     * conditional remove in releaseActiveAdUnit compares.
     */
    static final class ActiveAdUnit {
        @NonNull final String slotName;
        @NonNull final AdUnitOwner owner;

        ActiveAdUnit(@NonNull String slotName,
                     @NonNull AdUnitOwner owner) {
            this.slotName = slotName;
            this.owner = owner;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof ActiveAdUnit)) {
                return false;
            }

            final ActiveAdUnit that = (ActiveAdUnit) obj;
            return owner == that.owner && slotName.equals(that.slotName);
        }

        @Override
        public int hashCode() {
            return 31 * slotName.hashCode() + owner.hashCode();
        }
    }

    @WorkerThread
    ReservebidSession(@Nullable ReservebidCreativeAdapter creativeAdapter,
                      double primaryCpm,
                      @NonNull String slotName,
                      @NonNull String impressionId,
                      @NonNull ReservebidConfiguration.ReservebidEligibilityResult checkIneligibilityResult) {
        mCreativeAdapter = creativeAdapter;
        mPrimaryCpm = primaryCpm;
        mSlotName = slotName;
        mImpressionId = impressionId;
        mIncrementedBidfloor = checkIneligibilityResult.incrementedBidfloor;
        mReservebidAdUnitId = checkIneligibilityResult.adUnitId;
        mReservebidTimeout = checkIneligibilityResult.timeDelayMs;
    }

    /**
     * Fails on an empty id or slot name, or when the id already has an entry from any holder,
     * including this session's own earlier claim. The flag is set only after the map insert
     * succeeds.
     */
    @WorkerThread
    boolean claimAdUnit() {
        if (!claimActiveAdUnit(mReservebidAdUnitId, mSlotName, AdUnitOwner.Reservebid)) {
            return false;
        }

        mAdUnitClaimed.set(true);
        return true;
    }

    @WorkerThread
    void releaseAdUnit() {
        // Repeated calls, such as release followed by cancel, return here without removing
        // anything.
        if (!mAdUnitClaimed.compareAndSet(true, false)) {
            return;
        }

        ReservebidSession.releaseActiveAdUnit(mReservebidAdUnitId, mSlotName, AdUnitOwner.Reservebid);
    }

    /**
     * The scheduled report is sent at once on the caller's thread, while the attempt report and
     * the load run on the executor after mReservebidTimeout ms.
     */
    @WorkerThread
    void schedule(@NonNull ScheduledThreadPoolExecutor executor,
                  @NonNull AdReportService adReportService) {
        adReportService.reportReservebidScheduled(mSlotName,
                                                  mImpressionId,
                                                  mCreativeAdapter.getCreativeId(),
                                                  mCreativeAdapter.getAdGroupId(),
                                                  mCreativeAdapter.getNetworkLineItemName(),
                                                  mCreativeAdapter.getNetworkType(),
                                                  mReservebidAdUnitId,
                                                  mReservebidTimeout,
                                                  mPrimaryCpm,
                                                  mIncrementedBidfloor);

        mScheduledFuture = executor.schedule(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     adReportService.reportReservebidAttempt(mSlotName,
                                                                                             mImpressionId,
                                                                                             mCreativeAdapter.getCreativeId(),
                                                                                             mCreativeAdapter.getAdGroupId(),
                                                                                             mCreativeAdapter.getNetworkLineItemName(),
                                                                                             mCreativeAdapter.getNetworkType(),
                                                                                             mReservebidAdUnitId,
                                                                                             mReservebidTimeout,
                                                                                             mPrimaryCpm,
                                                                                             mIncrementedBidfloor);
                                                     // Both fields are set before loadReservebidAd, so
                                                     // any completion path it triggers already sees the
                                                     // load as started; the timestamp is taken after the
                                                     // attempt report, which keeps the report out of the
                                                     // measured time.
                                                     mAttemptStartTime = System.currentTimeMillis();
                                                     mLoadDispatched = true;
                                                     mCreativeAdapter.loadReservebidAd(mIncrementedBidfloor);
                                                 }
                                             },
                                             mReservebidTimeout,
                                             TimeUnit.MILLISECONDS);
    }

    @WorkerThread
    void cancel() {
        // Released first so the ad unit is freed even when nothing was scheduled. cancel(true)
        // does not undo a load already dispatched, and isFinished keeps waiting for
        // onLoadComplete.
        releaseAdUnit();

        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
        }
    }

    /**
     * True when never scheduled, or when the task is done or cancelled and any dispatched load has
     * completed. Example: a task cancelled before it ran gives true; a task that ran but whose
     * load has not called onLoadComplete gives false.
     */
    @WorkerThread
    boolean isFinished() {
        if (mScheduledFuture == null) {
            return true;
        }

        if (!mScheduledFuture.isDone() && !mScheduledFuture.isCancelled()) {
            return false;
        }

        if (mLoadDispatched && !mLoadCompleted) {
            return false;
        }

        return true;
    }

    // Memory barrier provided by volatile of variable
    void onLoadComplete() {
        // Once set, isFinished can return true as soon as the scheduled task is also done.
        mLoadCompleted = true;
    }

    @NonNull
    String getReservebidAdUnitId() {
        return mReservebidAdUnitId;
    }

    // Calculate actual load duration, measured from just before loadReservebidAd() until now
    long calculateLoadTime() {
        // Zero means the scheduled task never stamped a start time, so -1 is returned. Example: a
        // start at 1000 ms with now at 1450 ms gives 450.
        if (mAttemptStartTime == 0) {
            return -1;
        }

        return System.currentTimeMillis() - mAttemptStartTime;
    }

    @Nullable
    static ActiveAdUnit getActiveAdUnit(@Nullable String adUnitId) {
        // The empty check also keeps null out of ConcurrentHashMap.get, which rejects null keys.
        if (TextUtils.isEmpty(adUnitId)) {
            return null;
        }

        return sActiveAdUnits.get(adUnitId);
    }

    @Nullable
    static String getActiveSlotName(@Nullable String adUnitId) {
        final ActiveAdUnit activeAdUnit = getActiveAdUnit(adUnitId);
        return activeAdUnit != null ? activeAdUnit.slotName : null;
    }

    /**
     * Clears entries from every holder at once. Sessions keep their claimed flag, so their later
     * release finds no matching entry and removes nothing.
     */
    static void clearActiveAdUnits() {
        sActiveAdUnits.clear();
    }

    /**
     * Static so that any holder can claim with either owner value; only the first claimer of an id
     * succeeds until its entry is removed.
     */
    static boolean claimActiveAdUnit(@Nullable String adUnitId,
                                     @Nullable String slotName,
                                     @NonNull AdUnitOwner owner) {
        if (TextUtils.isEmpty(adUnitId) || TextUtils.isEmpty(slotName)) {
            return false;
        }

        return sActiveAdUnits.putIfAbsent(adUnitId,
                                          new ActiveAdUnit(slotName, owner)) == null;
    }

    static void releaseActiveAdUnit(@Nullable String adUnitId,
                                    @Nullable String slotName,
                                    @NonNull AdUnitOwner owner) {
        if (TextUtils.isEmpty(adUnitId) || TextUtils.isEmpty(slotName)) {
            return;
        }

        // Removes the entry only if it still equals this exact slot and owner; for example, a
        // Reservebid release leaves a Primary entry for the same id in place.
        sActiveAdUnits.remove(adUnitId, new ActiveAdUnit(slotName, owner));
    }
}
