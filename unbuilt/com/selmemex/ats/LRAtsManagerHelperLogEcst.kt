/*
 * Posts eCST data after requiring an ATS-enabled country and user consent, which throw
 * IllegalArgumentException on failure; the result is the provider's LRError, or null when no eCST
 * provider is set.
 */
package com.selmemex.ats

import com.selmemex.ats.model.LReCSTData
import com.selmemex.ats.util.logD
import kotlinx.coroutines.CoroutineScope

/**
 * @param scope: The coroutine scope we use for logging.
 */
private suspend fun LRAtsManagerHelper.postEcstForEnvelope(scope: CoroutineScope, eCSTData: LReCSTData): LRError? {
    require(checkIfCountryIsAtsEnabled()) {
        "Device country is not enabled in ATS placement."
    }

    // Recomputed per call and stored on the helper before being sent.
    legalRule = checkWhichLegalRulesApply()

    val isConsPresent = hasConsent(legalRule)
    scope.logD("Consent present: $isConsPresent")

    require(isConsPresent) {
        "No consent provided by user!"
    }

    return eCSTProvider?.postECSTData(
        eCSTData = eCSTData,
        legalRule = legalRule,
        geolocation = geolocationProvider?.lastKnownGeoLocation,
        applicationType = 4,
        applicationId = "//${context?.packageName ?: ""}",
        headers = contextualHeaders()
    )
}
