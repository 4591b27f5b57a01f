/*
 * Fetches an envelope for a map of identifier values keyed SHA-1, SHA-256, MD5 or CustomId, and
 * reports the outcome through LRAtsManagerHelper.dispatchGetEnvelopeResult. The provider call runs
 * on Dispatchers.IO and its result is carried out through a local variable. The success or error
 * callback is then made back in the caller's context, and cancellation is only logged.
 */
package com.selmemex.ats

import com.selmemex.ats.model.Envelope
import com.selmemex.ats.model.LRIdentifierData
import com.selmemex.ats.util.logD

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.envelopeForIdentifierCoroutine(
    identifierData: LRIdentifierData,
    identifier: HashMap<String, String>, identifierType: Int) {
    try {
        var envelope: Envelope? = null
        withContext(Dispatchers.IO) {
            // A null envelopeProvider skips the call, which leaves envelope null so the error
            // branch below runs.
            envelope = LRAtsManagerHelper.envelopeProvider?.let {
                // A key missing from the map is passed as null, so a map holding only CustomId
                // sends null for every hash.
                it.getEnvelope(sha1 = identifier["SHA-1"],
                               sha256 = identifier["SHA-256"],
                               md5 = identifier["MD5"],
                               customId = identifier["CustomId"],
                               identifierType = identifierType,
                               legalRule = LRAtsManagerHelper.legalRule,
                               geolocation = LRAtsManagerHelper.geolocationProvider?.getLastKnownGeoLocation(),
                               4,
                               packageName = "//" + (LRAtsManagerHelper.context?.packageName
                                   ?: ""), contextInfo = LRAtsManagerHelper.contextualHeaders())
            }
        }
        // Call back to developer
        envelope?.let {
            LRAtsManagerHelper.dispatchGetEnvelopeResult(it, null, identifierData)
        } ?: run {
            LRAtsManagerHelper.dispatchGetEnvelopeResult(null, LRError(
                (LRAtsManagerHelper.configurationProvider?.getConfiguration()?.isPlacementApproved == false).let {
                    if (it) {
                        "Placement is still not approved. Please consult your SelmeMex representative for a valid placement."
                    }
                    else {
                        "Unable to get the envelope for identifier."
                    }
                }
            ), identifierData)
        }
    } catch (e: CancellationException) {
        logD("Fetching envelope has been canceled.")
    } catch (e: Exception) {
        // Any other failure, including one thrown by the provider, reaches the caller as an
        // LRError carrying the exception message.
        LRAtsManagerHelper.dispatchGetEnvelopeResult(null, LRError(
                "Error occurred while getting the envelope: ${e.message}"
        ), identifierData)
    }
}
