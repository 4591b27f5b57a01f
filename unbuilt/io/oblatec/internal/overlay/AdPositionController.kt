/*
 * Keeps the ad unit's position state in one mutable record and applies it to live views. An icon
 * is placed in one of two ways: a named position with dp offsets, or a rectangle given as
 * fractions of the root view. For the rectangle, computeIconBounds picks a size and a
 * BottomLeft-relative offset, and these are then stored just as caller-given offsets would be.
 * applyIconPosition and applyIconRect wait for window insets before updating the unit, while
 * computeAndApplyIconRect recomputes at once from the stored fractions. The view factories read
 * the stored state, so setters must run before createBannerView or createIconView for their values
 * to be used.
 */
package io.oblatec.internal.overlay

import android.app.Activity
import androidx.core.view.ViewCompat
import io.oblatec.internal.core.DefaultValue
import io.oblatec.internal.core.UserSetValue
import io.oblatec.internal.util.DisplayUtils
import io.oblatec.internal.util.WindowRepositioner
import io.oblatec.internal.util.doOnApplyWindowInsets
import io.oblatec.internal.view.BannerAdView
import io.oblatec.internal.view.IconAdView
import io.oblatec.sdk.AdPosition
import io.oblatec.sdk.AdPosition.BannerPosition
import io.oblatec.sdk.AdPosition.IconPosition
import io.oblatec.sdk.AdUnit
import io.oblatec.sdk.AdUnit.ActionButtonPosition
import io.oblatec.sdk.AdUnit.ActionButtonType
import io.oblatec.sdk.AdUnit.PopUpType
import io.oblatec.sdk.internal.data.AudioAdPositionData
import io.oblatec.sdk.internal.data.domain.InternalPlacementType
import io.oblatec.sdk.internal.data.placement.BannerData
import io.oblatec.sdk.internal.data.placement.IconData
import io.oblatec.sdk.internal.data.placement.RewardedAdData
import kotlin.math.ceil

/**
 * Owns banner/icon position state, icon rect computation, and view factory methods.
 */
internal class AdPositionController {

    /**
     * Current position state of the ad unit.
     *
     * Holds banner position, icon position (offsets or rect fractions), rewarded
     * popup positions and the icon action button position.
     */
    internal var positionData: AudioAdPositionData = AudioAdPositionData()

    internal companion object {
        // Upper end of the size search in computeIconBounds; the search steps down by 5 dp to a
        // floor of 70.
        private const val MAX_ICON_SIZE_DP = 120
    }

    /**
     * Fits the largest icon (120 down to 70 dp, step 5) into the rect given as fractions of the view
     * and returns its x and y offset in dp together with the chosen size, or null for an empty rect.
     */
    internal fun computeIconBounds(
        viewWidth: Int,
        viewHeight: Int,
        dpiScale: Float,
        leftFrac: Float,
        bottomFrac: Float,
        rightFrac: Float,
        topFrac: Float,
        iconPositionOrdinal: Int,
    ): Triple<Int, Int, Int>? {
        // Fractions scale the view's pixel size. Because rectH is top minus bottom, the top
        // fraction must exceed the bottom fraction. An empty or inverted rect, or a zero-sized
        // view, gives null.
        val left = leftFrac * viewWidth
        val bottom = bottomFrac * viewHeight
        val right = rightFrac * viewWidth
        val top = topFrac * viewHeight
        val rectW = right - left
        val rectH = top - bottom
        if (rectW <= 0 || rectH <= 0) return null

        // An ordinal outside IconPosition.entries falls back to BottomLeft rather than throwing.
        val pos = IconPosition.entries.getOrElse(iconPositionOrdinal) { IconPosition.BottomLeft }
        val minDp = 70
        var iconSizeDp = minDp
        // Takes the first size whose square fits the rect. With dpiScale 2.0 and a 200x300 px
        // rect, 120 gives 240 px, which is too wide, and 100 gives 200 px, which fits. If even 70
        // dp does not fit, the size stays at 70 and the icon exceeds the rect.
        for (dp in MAX_ICON_SIZE_DP downTo minDp step 5) {
            val sizePx = dp * dpiScale
            if (sizePx <= rectW && sizePx <= rectH) { iconSizeDp = dp; break }
        }
        val iconSizePx = iconSizeDp * dpiScale

        // Each branch yields the icon's lower-left corner, measured from the view's left and
        // bottom edges. For example, TopRight with right=500, top=800 and a 200 px icon gives
        // (300, 600).
        val (x, y) = when (pos) {
            IconPosition.BottomLeft -> left to bottom
            IconPosition.BottomRight -> (right - iconSizePx) to bottom
            IconPosition.BottomCenter -> (left + (rectW - iconSizePx) / 2) to bottom
            IconPosition.TopLeft -> left to (top - iconSizePx)
            IconPosition.TopRight -> (right - iconSizePx) to (top - iconSizePx)
            IconPosition.TopCenter -> (left + (rectW - iconSizePx) / 2) to (top - iconSizePx)
            IconPosition.CenterLeft -> left to (bottom + (rectH - iconSizePx) / 2)
            IconPosition.CenterRight -> (right - iconSizePx) to (bottom + (rectH - iconSizePx) / 2)
            IconPosition.Centered -> (left + (rectW - iconSizePx) / 2) to (bottom + (rectH - iconSizePx) / 2)
        }

        // Pixels are converted back to dp and rounded up, so 301 px at scale 2.0 becomes 151 dp.
        return Triple(ceil(x / dpiScale).toInt(), ceil(y / dpiScale).toInt(), iconSizeDp)
    }

    fun setBannerPosition(pos: BannerPosition) {
        positionData.bannerPosition = pos
    }

    fun applyIconPosition(
        adUnit: AdUnit,
        pos: IconPosition,
        xOffset: Int,
        yOffset: Int,
    ) {
        positionData.iconPosition = pos
        positionData.iconXOffset = xOffset
        positionData.iconYOffset = yOffset
        // Clearing the flag makes later computeAndApplyIconRect calls return early, so these
        // explicit offsets are not overwritten by an older rect.
        positionData.hasIconRectFractions = false
        adUnit.getAdUnit()?.let { unit ->
            val rootView = unit.rootView
            rootView.doOnApplyWindowInsets { _, insets ->
                val rewardedBannerPopupPosition = positionData.rewardedIconPopupPosition ?: pos
                unit.updateIconPosition(pos, rewardedBannerPopupPosition, xOffset, yOffset, rootView.width, rootView.height, insets)
            }
        }
    }

    fun applyIconRect(
        adUnit: AdUnit,
        leftFrac: Float,
        bottomFrac: Float,
        rightFrac: Float,
        topFrac: Float,
        positionOrdinal: Int,
    ) {
        positionData.iconRectLeftFrac = leftFrac
        positionData.iconRectBottomFrac = bottomFrac
        positionData.iconRectRightFrac = rightFrac
        positionData.iconRectTopFrac = topFrac
        positionData.iconRectPositionOrdinal = positionOrdinal
        // This flag lets computeAndApplyIconRect redo the layout later from the stored fractions.
        positionData.hasIconRectFractions = true

        adUnit.getAdUnit()?.let { unit ->
            val rootView = unit.rootView
            // The insets are ignored here, and null is passed to updateIconPosition, unlike in
            // applyIconPosition.
            rootView.doOnApplyWindowInsets { _, _ ->
                val result = computeIconBounds(
                    rootView.width, rootView.height,
                    DisplayUtils.getDeviceDensityPixelScale(rootView.context),
                    leftFrac, bottomFrac, rightFrac, topFrac, positionOrdinal,
                ) ?: return@doOnApplyWindowInsets
                val (xDp, yDp, maxSizeDp) = result

                // The computed offsets are relative to BottomLeft, so the stored position is
                // forced to BottomLeft. positionOrdinal only chooses where the icon sits inside
                // the rect.
                positionData.iconPosition = IconPosition.BottomLeft
                positionData.iconXOffset = xDp
                positionData.iconYOffset = yDp

                val rewardedPopupPosition = positionData.rewardedIconPopupPosition ?: IconPosition.BottomLeft
                adUnit.setIconSize(maxSizeDp)
                unit.updateIconPosition(IconPosition.BottomLeft, rewardedPopupPosition, xDp, yDp, rootView.width, rootView.height, null)
            }
        }
    }

    fun computeAndApplyIconRect(activity: Activity, adUnit: AdUnit) {
        if (!positionData.hasIconRectFractions) return
        val rootView = activity.window.decorView.rootView
        // The decor view measures zero before layout, so nothing is stored until real dimensions
        // exist.
        if (rootView.width == 0 || rootView.height == 0) return

        val result = computeIconBounds(
            rootView.width, rootView.height,
            DisplayUtils.getDeviceDensityPixelScale(activity),
            positionData.iconRectLeftFrac, positionData.iconRectBottomFrac,
            positionData.iconRectRightFrac, positionData.iconRectTopFrac,
            positionData.iconRectPositionOrdinal,
        ) ?: return
        val (xDp, yDp, maxSizeDp) = result

        positionData.iconPosition = IconPosition.BottomLeft
        positionData.iconXOffset = xDp
        positionData.iconYOffset = yDp
        // Only the stored state and the icon size change. No view is repositioned, so the values
        // reach the screen through createIconView or a later update.
        adUnit.setIconSize(maxSizeDp)
    }

    /**
     * Reads bannerPosition once, at creation, so a later setBannerPosition does not move a banner
     * that already exists.
     */
    fun createBannerView(
        activity: Activity,
        progressBarColor: Int,
        actionButtonType: ActionButtonType,
        actionButtonDelayMillis: Float,
        windowFlags: Int,
        rewardedData: RewardedAdData,
    ): BannerAdView = BannerAdView(
        activity,
        BannerData(
            positionData.bannerPosition, 0, 0, 0,
            progressBarColor, actionButtonType, actionButtonDelayMillis, windowFlags, true,
        ),
        rewardedData,
    )

    /**
     * Takes a snapshot of the stored icon position and offsets. The size comes from the caller,
     * not from positionData.
     */
    fun createIconView(
        activity: Activity,
        sizeIcon: Int,
        progressBarColor: Int,
        actionButtonType: ActionButtonType,
        actionButtonDelayMillis: Float,
        windowFlags: Int,
        actionButtonPosition: ActionButtonPosition,
        rewardedData: RewardedAdData,
        actionButtonCountdownSeconds: Int?,
    ): IconAdView = IconAdView(
        activity,
        IconData(
            positionData.iconPosition,
            positionData.iconXOffset, positionData.iconYOffset,
            sizeIcon, progressBarColor,
            actionButtonType, actionButtonDelayMillis, windowFlags,
            actionButtonPosition, actionButtonCountdownSeconds, false,
        ),
        rewardedData,
    )

    /**
     * The supplier runs only when the stored value, whether user-set or default, is null.
     */
    fun getEffectiveActionButtonPosition(defaultSupplier: () -> ActionButtonPosition) =
        positionData.iconActionButtonPosition.value ?: defaultSupplier()

    /**
     * Any popup type other than BannerPopUp, including null, returns the icon popup position.
     */
    fun getPopupPosition(rewardedPopUpType: PopUpType?): AdPosition? {
        return if (rewardedPopUpType == PopUpType.BannerPopUp) positionData.rewardedBannerPopupPosition
        else positionData.rewardedIconPopupPosition
    }

    /**
     * setByUser picks UserSetValue or DefaultValue as the wrapper. A null position is stored but
     * never pushed to a view.
     */
    fun setIconActionButtonPosition(adUnit: AdUnit, actionButtonPosition: ActionButtonPosition?, setByUser: Boolean =true) {
        positionData.iconActionButtonPosition = if (setByUser) {
            UserSetValue(actionButtonPosition)
        } else {
            DefaultValue(actionButtonPosition)
        }
        // Only non-rewarded icon ads have their live IconAdView updated. Other types just keep the
        // stored value.
        if (adUnit.getAdRequestType().isIconAd && !adUnit.getAdRequestType().isRewardedAd) {
            actionButtonPosition?.let {
                (adUnit.getAdUnit()?.getAdView() as? IconAdView)?.actionButtonPosition = it
            }
        }
    }

    fun setRewardedPopupBannerPosition(adUnit: AdUnit, pos: BannerPosition) {
        positionData.rewardedBannerPopupPosition = pos
        // Only RewardedAudioBannerAd moves a live popup and updates the rewarded data. For other
        // types the position is only stored. Offsets are 0, and false goes where the icon variant
        // passes allowUnsafeZone.
        if (adUnit.getAdRequestType() == InternalPlacementType.RewardedAudioBannerAd) {
            adUnit.getAdUnit()?.let { unit ->
                unit.lowVolumePopup.popUp?.let { popup ->
                    WindowRepositioner.reposition(
                        popup, unit.rootView.width, unit.rootView.height,
                        pos, 0, 0, ViewCompat.getRootWindowInsets(unit.rootView), false,
                    )
                }
            }
            // Written even when no popup exists yet, so the rewarded data carries the new
            // position.
            adUnit.getRewardedData().rewardedPopupPosition = pos
        }
    }

    fun setRewardedPopupIconPosition(
        adUnit: AdUnit,
        pos: IconPosition,
        xOffset: Int = 0,
        yOffset: Int = 0,
        allowUnsafeZone: Boolean,
    ) {
        // Position and offsets are stored for every ad type, but only RewardedAudioIconAd applies
        // them right away.
        positionData.rewardedIconPopupPosition = pos
        positionData.rewardedPopupXOffset = xOffset
        positionData.rewardedPopupYOffset = yOffset
        if (adUnit.getAdRequestType() == InternalPlacementType.RewardedAudioIconAd) {
            adUnit.getAdUnit()?.let { unit ->
                unit.lowVolumePopup.popUp?.let { popup ->
                    WindowRepositioner.reposition(
                        popup, unit.rootView.width, unit.rootView.height,
                        pos, xOffset, yOffset, ViewCompat.getRootWindowInsets(unit.rootView),
                        allowUnsafeZone
                    )
                }
            }
            adUnit.getRewardedData().rewardedPopupPosition = pos
        }
    }
}
