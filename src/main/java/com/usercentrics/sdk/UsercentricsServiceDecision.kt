/*
 * Pairs one service id with a map from consent type strings to boolean values.
 */
package com.usercentrics.sdk

public data class UsercentricsServiceDecision(
    val serviceId: String,
    val consentTypeValues: Map<String, Boolean>,
)
