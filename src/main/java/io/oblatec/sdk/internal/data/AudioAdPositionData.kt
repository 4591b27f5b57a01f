/*
 * Holds mutable placement settings for audio ads: banner and icon anchors with integer offsets,
 * optional rewarded popup anchors and popup offsets, an action button position held as a Value,
 * and a custom icon rectangle kept as four fractions beside an ordinal and a flag.
 */
package io.oblatec.sdk.internal.data

import io.oblatec.internal.core.DefaultValue
import io.oblatec.internal.core.Value
import io.oblatec.sdk.AdPosition
import io.oblatec.sdk.AdUnit

/**
 * Every field has a default, so an instance built with no arguments gives a bottom-center banner
 * and a bottom-right icon offset 10 on each axis.
 */
data class AudioAdPositionData(
    var bannerPosition: AdPosition.BannerPosition = AdPosition.BannerPosition.BottomCenter,
    var iconPosition: AdPosition.IconPosition = AdPosition.IconPosition.BottomRight,
    var iconXOffset: Int = 10,
    var iconYOffset: Int = 10,
    var rewardedBannerPopupPosition: AdPosition.BannerPosition? = null,
    var rewardedIconPopupPosition: AdPosition.IconPosition? = null,
    var rewardedPopupXOffset: Int = 0,
    var rewardedPopupYOffset: Int = 0,
    var iconActionButtonPosition: Value<AdUnit.ActionButtonPosition?> = DefaultValue(null),
    /** Custom icon placement, stored as fractions. */
    var iconRectLeftFrac: Float = 0f,
    var iconRectBottomFrac: Float = 0f,
    var iconRectRightFrac: Float = 0f,
    var iconRectTopFrac: Float = 0f,
    var iconRectPositionOrdinal: Int = 0,
    var hasIconRectFractions: Boolean = false
)
