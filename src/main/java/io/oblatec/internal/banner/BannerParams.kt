/*
 * Supplies layout and timing parameters for a banner. applyParams makes a view fill its parent and
 * centers it, while the retry count and TTL are read from the global config through ConfigManager.
 * The ad mark and banner dimensions are fixed dp constants.
 */
package io.oblatec.internal.banner

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import io.oblatec.internal.core.ConfigManager

interface BannerParams {

    fun applyParams(view: View)
    fun getMaxRetries(): Int
    fun getTTL(): Int
    fun getAdMarkSizeDp(): Int
    fun getAdMarkMarginDp(): Int
    fun getBannerHeightDp(): Int
    fun getBannerWidthDp(): Int

    class DefaultBannerParams(private val configManager: ConfigManager) : BannerParams {
        override fun applyParams(view: View) {
            val defaultParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
            // Overwrites any layout params already on the view; the CENTER gravity is honoured by
            // a FrameLayout parent.
            view.layoutParams = defaultParams
        }

        /**
         * Reads the global config on every call instead of caching the value.
         */
        override fun getMaxRetries(): Int {
            return configManager.getGlobalConfig().sdkRequestRetriesTTL
        }

        override fun getTTL(): Int {
            return configManager.getGlobalConfig().displayCachedIntervalMs
        }

        override fun getAdMarkSizeDp(): Int = 14
        override fun getAdMarkMarginDp(): Int = 3
        /**
         * Together with the width, this gives the standard 320x50 banner size in dp.
         */
        override fun getBannerHeightDp(): Int = 50
        override fun getBannerWidthDp(): Int = 320
    }
}
