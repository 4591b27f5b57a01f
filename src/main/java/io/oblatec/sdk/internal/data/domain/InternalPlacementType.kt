/*
 * Lists four ad placement kinds, each with a fixed string value, and derives from the constant
 * whether it is rewarded, plain or icon, plus which pop-up a rewarded kind uses.
 */
package io.oblatec.sdk.internal.data.domain

import io.oblatec.sdk.AdUnit

internal enum class InternalPlacementType(
    val headerValue: String
) {
    AudioBannerAd("banner"),
    RewardedAudioBannerAd("rewarded_banner"),
    AudioIconAd("icon"),
    RewardedAudioIconAd("rewarded_icon");

    /**
     * Rewarded status is an explicit list of constants, so any new rewarded constant must also be
     * added here; isPlainAd follows from it.
     */
    val isRewardedAd: Boolean
        get() = this == RewardedAudioBannerAd || this == RewardedAudioIconAd

    val isPlainAd: Boolean
        get() = !isRewardedAd

    val isIconAd: Boolean
        get() = this == AudioIconAd || this == RewardedAudioIconAd

    val rewardedPopUpType: AdUnit.PopUpType
        get() = when (this) {
            RewardedAudioBannerAd -> AdUnit.PopUpType.BannerPopUp
            RewardedAudioIconAd -> AdUnit.PopUpType.IconPopUp
            // Non-rewarded types fall back to the icon pop-up
            else -> AdUnit.PopUpType.IconPopUp
        }
}
