package io.oblatec.sdk.internal.data.domain

/**
 * Gives the id string its own type, usually with no runtime wrapper object.
 */
@JvmInline
internal value class PlacementId(val id: String)
