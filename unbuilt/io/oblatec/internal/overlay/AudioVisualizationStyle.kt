/*
 * Holds audio-only visualization colors, progress bar color and icon size in one
 * AudioAdVisualizationData, replaced through copy on every change. Each value is wrapped as
 * UserSetValue or DefaultValue: the public setters mark values as user-set, and applyConfigColors
 * fills only values not set by the user. So config applied after user calls does not override the
 * user's choices. applyTo pushes only the three visualization colors to an ad unit.
 */
package io.oblatec.internal.overlay

import android.graphics.Color
import io.oblatec.internal.core.UserSetValue
import io.oblatec.internal.core.DefaultValue
import io.oblatec.internal.log.Logger
import io.oblatec.sdk.internal.ad.AdUnitBase
import io.oblatec.sdk.internal.data.AudioAdVisualizationData
import io.oblatec.sdk.internal.data.PlacementConfig

/**
 * Owns audio visualization colors (visualization wave, background gradient), progress bar color
 * and icon size for audio-only ads.
 */
internal class AudioVisualizationStyle {

    /**
     * Snapshot of the current visualization colors (main wave, secondary gradient endpoints),
     * icon size, and progress bar color for an audio-only ad unit.
     */
    var visualizationData: AudioAdVisualizationData = AudioAdVisualizationData()

    // ── Config color parsing ───────────────────────────────────────────────

    fun applyConfigColors(config: PlacementConfig) {
        // Catching Exception means one bad color string stops the rest of this call. Colors
        // already copied in earlier steps are kept.
        try {
            if (config.hasAudioOnlyWaveColor() && !visualizationData.visualizationMain.isSetByUser) {
                visualizationData = visualizationData.copy(
                    visualizationMain = DefaultValue(Color.parseColor(config.audioOnlyWaveColor)),
                )
            }
            // Applied only if neither gradient endpoint is user-set. Both endpoints get the same
            // color, so the gradient becomes a single flat color.
            if (config.hasAudioOnlyBackgroundColor() &&
                !visualizationData.visualizationSecondaryFrom.isSetByUser &&
                !visualizationData.visualizationSecondaryTo.isSetByUser
            ) {
                val bgColor = Color.parseColor(config.audioOnlyBackgroundColor)
                visualizationData = visualizationData.copy(
                    visualizationSecondaryFrom = DefaultValue(bgColor),
                    visualizationSecondaryTo = DefaultValue(bgColor),
                )
            }
            if (config.hasProgressBarColor() && !visualizationData.progressBarColor.isSetByUser) {
                visualizationData = visualizationData.copy(
                    progressBarColor = DefaultValue(Color.parseColor(config.progressBarColor)),
                )
            }
        } catch (e: Exception) {
            Logger.w("Error while parsing colors from config: ${e.message}")
        }
    }

    // ── View setup ────────────────────────────────────────────────────────

    fun applyTo(adUnitBase: AdUnitBase<*>) {
        adUnitBase.setVisualizationColor(
            visualizationData.visualizationMain.value,
            visualizationData.visualizationSecondaryFrom.value,
            visualizationData.visualizationSecondaryTo.value,
        )
    }

    // ── User-facing color setters ──────────────────────────────────────────

    fun setAudioOnlyAnimationColor(mainColorHex: String) {
        // Color.parseColor throws IllegalArgumentException on an unparseable string. The previous
        // value then stays and only a warning is logged.
        try {
            visualizationData = visualizationData.copy(
                visualizationMain = UserSetValue(Color.parseColor(mainColorHex)),
            )
        } catch (e: IllegalArgumentException) {
            Logger.w("Invalid color format: $mainColorHex")
        }
    }

    fun setAudioOnlyBackgroundColor(backgroundColorHex: String) {
        try {
            // One color is written to both gradient endpoints, and both are marked user-set, so
            // config cannot replace either.
            val bgColor = Color.parseColor(backgroundColorHex)
            visualizationData = visualizationData.copy(
                visualizationSecondaryFrom = UserSetValue(bgColor),
                visualizationSecondaryTo = UserSetValue(bgColor),
            )
        } catch (e: IllegalArgumentException) {
            Logger.w("Invalid color format: $backgroundColorHex")
        }
    }

    fun setProgressBarColor(colorHex: String) {
        try {
            visualizationData = visualizationData.copy(
                progressBarColor = UserSetValue(Color.parseColor(colorHex)),
            )
        } catch (e: IllegalArgumentException) {
            Logger.w("Invalid color format: $colorHex")
        }
    }

    fun setIconSize(sizeDp: Int) {
        // The size is not range-checked. Any int is stored and marked user-set.
        visualizationData = visualizationData.copy(sizeIcon = UserSetValue(sizeDp))
    }

}
