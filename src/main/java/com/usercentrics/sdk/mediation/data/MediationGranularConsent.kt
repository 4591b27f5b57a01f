package com.usercentrics.sdk.mediation.data

/**
 * The granular consent signals for one vendor; null where the user gave no answer.
 */
public data class MediationGranularConsent(
    val adStorage: Boolean?,
    val adUserData: Boolean?,
)
