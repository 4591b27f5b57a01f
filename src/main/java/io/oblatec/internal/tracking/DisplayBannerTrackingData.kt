/*
 * Groups the ad info, custom tag and placement ID read when mapping impressions.
 */
package io.oblatec.internal.tracking

import io.oblatec.sdk.internal.data.AdInfo

data class DisplayBannerTrackingData(
    val adInfo: AdInfo,
    val customTag: String,
    val placementId: String,
)
