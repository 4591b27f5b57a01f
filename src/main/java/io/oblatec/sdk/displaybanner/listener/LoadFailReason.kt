package io.oblatec.sdk.displaybanner.listener

/**
 * Why a display banner failed to load.
 */
enum class LoadFailReason {
    NoAvailableAd,
    AuthenticationError,
    InternalError,
    UnknownError,
}
