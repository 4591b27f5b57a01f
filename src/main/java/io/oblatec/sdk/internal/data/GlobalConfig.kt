package io.oblatec.sdk.internal.data

/**
 * The SDK-wide settings that the server sends.
 */
data class GlobalConfig(
    val sdkRequestRetriesTTL: Int = 3,
    val displayCachedIntervalMs: Int = 30_000,
)
