package io.oblatec.sdk

/**
 * Where an ad shows on the screen: a banner's position or an icon's.
 */
sealed interface AdPosition {
    enum class BannerPosition : AdPosition {
        BottomCenter,
    }

    enum class IconPosition : AdPosition {
        BottomLeft,
        BottomRight,
        BottomCenter,
        TopLeft,
        TopRight,
        TopCenter,
        CenterLeft,
        CenterRight,
        Centered,
    }
}
