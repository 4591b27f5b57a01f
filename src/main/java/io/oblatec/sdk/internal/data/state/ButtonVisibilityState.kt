/*
 * Holds whether the mute and skip buttons are shown; both default to hidden.
 */
package io.oblatec.sdk.internal.data.state

internal data class ButtonVisibilityState(
    val isMuteShowed: Boolean = false,
    val isSkipShowed: Boolean = false
)
