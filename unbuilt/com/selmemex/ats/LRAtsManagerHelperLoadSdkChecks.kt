/*
 * Gates SDK loading: after fetching configuration and setting up providers and helpers, it
 * requires an approved placement, an ATS-enabled country and user consent under the resolved legal
 * rule, throwing IllegalArgumentException at the first failed check.
 */
package com.selmemex.ats

import com.selmemex.ats.model.LREvent
import com.selmemex.ats.util.logD
import kotlinx.coroutines.CoroutineScope

@Suppress("NullableBooleanElvis")
private suspend fun LRAtsManagerHelper.loadSdkChecks(scope: CoroutineScope) {
    dispatchEvent(LREvent.LOADING)
    // LOADING has already been sent, so listeners see it even when this check fails.
    require(context != null) {
        "Context is null."
    }

    fetchConfiguration()

    scope.logD("${configurationProvider?.configuration}")

    // Only an explicit "not approved" blocks loading; a missing value does not.
    require(configurationProvider?.configuration?.isPlacementApproved != false) {
        "Placement is still not approved. Please consult your SelmeMex representative for a valid placement."
    }

    initializeProviders()

    updateEnvelopeHelpers()

    updateBloomFilterHelpers()

    require(checkIfCountryIsAtsEnabled()) {
        "Device country is not enabled in ATS placement."
    }

    legalRule = checkWhichLegalRulesApply()

    val isConsPresent = hasConsent(legalRule)
    scope.logD("Consent present: $isConsPresent")

    require(isConsPresent) {
        "No consent provided by user!"
    }
}
