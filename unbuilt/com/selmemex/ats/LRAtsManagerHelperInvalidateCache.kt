/*
 * Purges the ATS cache off the main thread and reports the outcome as an event plus a log line; a
 * mutex turns overlapping calls into a warning and an immediate return rather than a wait.
 */
package com.selmemex.ats

import com.selmemex.ats.model.LREvent
import com.selmemex.ats.util.logE
import com.selmemex.ats.util.logI
import com.selmemex.ats.util.logW
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun LRAtsManagerHelper.invalidateCache(scope: CoroutineScope) {
    if (!invalidateCacheMutex.tryLock()) {
        scope.logW("Cache invalidation is already in progress.")
        return
    }

    // Any exception from here on is logged and swallowed, not rethrown.
    try {
        scope.logW("Invalidating ATS cache...")

        // Returning here still runs the finally block, so the lock taken above is released.
        val safeContext = context ?: return

        val isCachePurged =
            withContext(Dispatchers.IO) { isPurged(safeContext) }

        val (event, logMessage) = if (isCachePurged) {
            LREvent.CACHE_INVALIDATED to "Cache invalidated successfully."
        } else {
            LREvent.CACHE_UNAVAILABLE to "Cache is unavailable."
        }

        dispatchEvent(event)

        if (isCachePurged)
            scope.logI(logMessage)
        else scope.logW(logMessage)
    } catch (e: Exception) {
        scope.logE("Error occurred while invalidating cache:  ${e.message}")
    } finally {
        invalidateCacheMutex.unlock()
    }
}
