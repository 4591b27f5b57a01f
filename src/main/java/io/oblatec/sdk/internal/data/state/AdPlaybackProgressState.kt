/*
 * Lists ad playback progress stages in order, from idle through the quartiles to completion.
 */
package io.oblatec.sdk.internal.data.state

internal enum class AdPlaybackProgressState {
    IDLE,
    STARTED,
    FIRST_QUARTILE,
    MIDPOINT,
    THIRD_QUARTILE,
    COMPLETED
}
