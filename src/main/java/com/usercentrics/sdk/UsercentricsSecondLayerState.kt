/*
 * Holds per-service decisions, plus a nullable CCPA opt-out toggle value and a nullable active tab
 * index.
 */
package com.usercentrics.sdk

public data class UsercentricsSecondLayerState(
    val serviceDecisions: List<UsercentricsServiceDecision>,
    val ccpaOptOutToggleValue: Boolean?,
    val activeTabIndex: Int?,
)
