/*
 * Keeps placement configs in a thread-safe map keyed by placement id, written by
 * addPlacementConfig and read by getPlacementConfig. A later add for the same id replaces the
 * earlier config. An id that was never added gets a freshly built default that is not stored, so
 * every such lookup logs again.
 */
package io.oblatec.internal.core

import io.oblatec.internal.logging.Logger
import io.oblatec.sdk.internal.data.PlacementConfig
import io.oblatec.sdk.internal.data.domain.PlacementId

import java.util.concurrent.ConcurrentHashMap

internal object PlacementConfigCache {
    private val placementConfigs = ConcurrentHashMap<PlacementId, PlacementConfig>()

    private fun defaultPlacementConfig(): PlacementConfig {
        Logger.instance.d("No placement config found for this placementId - using default config")
        return PlacementConfig()
    }

    fun addPlacementConfig(
        placementId: PlacementId,
        placementConfig: PlacementConfig,
    ) {
        placementConfigs[placementId] = placementConfig
    }

    fun getPlacementConfig(placementId: PlacementId): PlacementConfig = placementConfigs[placementId] ?: defaultPlacementConfig()
}
