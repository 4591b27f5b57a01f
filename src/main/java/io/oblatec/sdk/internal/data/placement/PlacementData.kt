/*
 * Abstract description of how a placement's ad sits on screen, typed by its own subclass T so that
 * withUpdatedPosition, which swaps the position and the x, y offsets, returns that concrete type
 * rather than the base.
 */
package io.oblatec.sdk.internal.data.placement

import io.oblatec.sdk.AdPosition
import io.oblatec.sdk.AdUnit

/**
 * How a placement's ad is laid out on the screen.
 */
internal abstract class PlacementData<T : PlacementData<T>> {
    abstract val pos: AdPosition
    abstract val x: Int
    abstract val y: Int
    abstract val size: Int
    abstract val color: Int
    abstract val actionType: AdUnit.ActionButtonType
    abstract val actionButtonDelayMillis: Float
    abstract val windowFlags: Int
    abstract val shouldUsePopup: Boolean

    abstract fun withUpdatedPosition(pos: AdPosition, x: Int, y: Int): T
}
