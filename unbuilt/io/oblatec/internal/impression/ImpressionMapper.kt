/*
 * Builds the ImpressionData reported for a display banner. It combines the tracking data with the
 * current session ID, the user's country and the transaction ID of the cached config for that
 * placement.
 */
package io.oblatec.internal.impression

import io.oblatec.internal.core.PlacementConfigCache
import io.oblatec.internal.tracking.DisplayBannerTrackingData
import io.oblatec.internal.privacy.PersonalInfo
import io.oblatec.internal.session.SessionManager
import io.oblatec.sdk.AdUnit
import io.oblatec.sdk.callbackData.ImpressionData
import io.oblatec.sdk.internal.data.domain.PlacementId

interface ImpressionMapper {
    fun mapToImpressionData(data: DisplayBannerTrackingData): ImpressionData

    class DefaultImpressionMapper(
        val sessionManager: SessionManager,
        val personalInfoManager: PersonalInfo,
    ) : ImpressionMapper {
        override fun mapToImpressionData(data: DisplayBannerTrackingData): ImpressionData {
            // Arguments are positional, so their order must match the ImpressionData constructor;
            // pricing is passed twice, once divided by 1000 (2500 becomes 2.5) and once unchanged.
            return ImpressionData(
                AdUnit.PlacementType.DisplayBannerAd,
                data.placementId,
                sessionManager.getSessionID(),
                personalInfoManager.getCountry(),
                PlacementConfigCache.getPlacementConfig(PlacementId(data.placementId)).transactionId,
                data.adInfo.pricing / 1000.0,
                data.adInfo.pricing,
                data.customTag
            )
        }
    }
}
