package io.oblatec.sdk.internal.data

/**
 * What the SDK knows of a served ad; pricing is its CPM.
 */
data class AdInfo(
    val pricing: Double,
)
