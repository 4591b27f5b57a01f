package com.selmemex.ats.model

import com.selmemex.ats.LRAtsManagerHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns a list of stored envelopes.
 *
 * This function retrieves an envelope from the cache and returns it as a list.
 *
 * @param dispatcher The coroutine dispatcher for executing operations. Defaults to [Dispatchers.IO].
 * @return A list of [StoredEnvelope] that includes the stored envelope data if available; otherwise, an empty list.
 */
public suspend fun getStoredEnvelope(
    dispatcher: CoroutineDispatcher = Dispatchers.IO
): List<StoredEnvelope> = withContext(dispatcher) {
    // Holds at most one entry. The list stays empty when no envelope provider is set or nothing is
    // cached, so callers never receive null.
    mutableListOf<StoredEnvelope>().apply {
        // The cached envelope's fields are copied into a StoredEnvelope in constructor order,
        // which must match StoredEnvelope's parameters.
        LRAtsManagerHelper.envelopeProvider
            ?.getCachedEnvelope()
            ?.let { envelope ->
                add(
                    StoredEnvelope(
                        envelope.envelope19,
                        envelope.envelope24,
                        envelope.envelope25,
                        envelope.envelope26,
                        envelope.createdAt,
                        envelope.lastRefreshTime
                    )
                )
            }
    }
}

/**
 * Returns a list of stored deal IDs.
 *
 * This function retrieves all bloom filters from the cache and maps them to a list of [StoredDealID] items.
 *
 * @param dispatcher The coroutine dispatcher for executing operations, defaults to [Dispatchers.IO].
 * @return A list of [StoredDealID] representing the stored deal IDs and versions.
 */
public suspend fun getStoredDealIDs(
    dispatcher: CoroutineDispatcher = Dispatchers.IO
): List<StoredDealID> = withContext(dispatcher) {
    // Adds one entry per bloom filter, in the provider's order. The list is empty if the provider
    // is unset or returns null.
    mutableListOf<StoredDealID>().apply {
        LRAtsManagerHelper
            .bloomFilterProvider
            ?.getAllBloomFilters()
            ?.forEach { bloomFilter ->
                add(StoredDealID(bloomFilter.dealId, bloomFilter.version))
            }
    }
}
