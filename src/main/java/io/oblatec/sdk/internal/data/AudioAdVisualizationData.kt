/*
 * Groups colour and size settings for audio ad visualization, each held as a Value that starts as
 * a DefaultValue.
 */
package io.oblatec.sdk.internal.data

import android.graphics.Color
import io.oblatec.internal.core.DefaultValue
import io.oblatec.internal.core.Value
import io.oblatec.internal.view.AdView

/**
 * Fields are read-only, so changing a setting means making a new instance, for example with copy.
 */
data class AudioAdVisualizationData(
    val progressBarColor: Value<Int> = DefaultValue(Color.WHITE),
    val visualizationMain: Value<Int> = DefaultValue(Color.WHITE),
    val visualizationSecondaryFrom: Value<Int> = DefaultValue(AdView.COLOR_DEFAULT_FROM),
    val visualizationSecondaryTo: Value<Int> = DefaultValue(AdView.COLOR_DEFAULT_TO),
    val sizeIcon: Value<Int> = DefaultValue(70)
)
