package io.oblatec.sdk

/**
 * An audio ad unit; here the holder of the ad unit's option types.
 */
class AdUnit private constructor() {
    enum class ActionButtonType

    enum class ActionButtonPosition

    enum class PopUpType {
        BannerPopUp,
        IconPopUp,
    }
}
