package io.oblatec.sdk.internal.data

/**
 * A user id that an identity partner gave for this user.
 */
data class ExtendedUserId(
    val partner: String,
    val id: String,
)
