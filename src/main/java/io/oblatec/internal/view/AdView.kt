package io.oblatec.internal.view

/**
 * The SDK's ad view; here its default secondary visualisation colours.
 */
class AdView private constructor() {
    companion object {
        const val COLOR_DEFAULT_FROM: Int = 0xFF6A11CB.toInt()
        const val COLOR_DEFAULT_TO: Int = 0xFF2575FC.toInt()
    }
}
