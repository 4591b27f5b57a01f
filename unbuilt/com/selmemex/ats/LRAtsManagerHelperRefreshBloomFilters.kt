/*
 * Chooses a bloom-filter action: a due refresh syncs at once when automatic sync is on, else emits
 * SHOULD_SYNCHRONIZE; with no refresh due, SYNC_FULL is emitted only if an API key is provided.
 */
package com.selmemex.ats

import com.selmemex.ats.model.LREvent
import com.selmemex.ats.util.logI
import kotlinx.coroutines.CoroutineScope

private suspend fun LRAtsManagerHelper.refreshBloomFilters(scope: CoroutineScope) {
    val shouldRefreshBloomFilters = needToRefreshBloomFilters()

    scope.logI("Should refresh bloom filters: $shouldRefreshBloomFilters")

    if (shouldRefreshBloomFilters) {
        // A null configuration or sync setting counts as disabled.
        if (configurationProvider?.configuration?.syncConfiguration?.isAutomaticSyncEnabled == true) {
            syncFilters(syncType = null)
            return
        }

        dispatchEvent(LREvent.SHOULD_SYNCHRONIZE)
    } else {
        if (!isApiKeyProvided())
            return

        dispatchEvent(LREvent.SYNC_FULL)
    }
}
