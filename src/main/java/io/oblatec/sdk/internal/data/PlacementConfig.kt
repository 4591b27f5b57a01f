package io.oblatec.sdk.internal.data

/**
 * A placement's settings from the server; the defaults stand for a placement that sent none.
 */
data class PlacementConfig(
    val transactionId: String? = null,
)
