/*
 * Immutable value describing a banner placement; repositioning returns a new copy rather than
 * changing this one.
 */
package io.oblatec.sdk.internal.data.placement

import io.oblatec.sdk.AdPosition
import io.oblatec.sdk.AdUnit

internal data class BannerData(
    override val pos: AdPosition,
    override val x: Int,
    override val y: Int,
    override val size: Int,
    override val color: Int,
    override val actionType: AdUnit.ActionButtonType,
    override val actionButtonDelayMillis: Float,
    override val windowFlags: Int,
    override val shouldUsePopup: Boolean
) : PlacementData<BannerData>() {

    override fun withUpdatedPosition(pos: AdPosition, x: Int, y: Int): BannerData {
        // copy keeps size, color, action and window settings unchanged, so only pos, x and y
        // differ.
        return copy(pos = pos, x = x, y = y)
    }
}
