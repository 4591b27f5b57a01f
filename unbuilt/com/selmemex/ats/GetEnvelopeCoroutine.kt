/*
 * Checks that the device country is enabled, works out and stores the legal rule that applies, and
 * confirms consent before requesting an envelope based on the identifier's subtype. Email, hashed
 * email, phone and custom identifiers go through LRAtsManagerHelper.getEnvelopeForIdentifier. An
 * existing envelope is refreshed inline, and its result is dispatched here. Failed checks are
 * thrown as IllegalArgumentException so that a single handler turns them into an error callback,
 * while cancellation is only logged.
 */
package com.selmemex.ats

import com.selmemex.ats.model.Envelope
import com.selmemex.ats.model.LRCustomIdentifier
import com.selmemex.ats.model.LREmailIdentifier
import com.selmemex.ats.model.LREnvelopeIdentifier
import com.selmemex.ats.model.LRHashedEmailIdentifier
import com.selmemex.ats.model.LRIdentifierData
import com.selmemex.ats.model.LRPhoneIdentifier
import com.selmemex.ats.util.logD
import com.selmemex.ats.util.logE

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope

// Calls getEnvelope after checking the consent and placement.
// Call back will be triggered using LRAtsManagerHelper.dispatchGetEnvelopeResult()
internal suspend fun CoroutineScope.getEnvelopeCoroutine(
        identifierData: LRIdentifierData
) {
    try {
        // We first check if the current country is ATS enabled.
        if (!LRAtsManagerHelper.checkIfCountryIsAtsEnabled()) {
            // The thrown message becomes the LRError text delivered by the handler below, so none
            // of the later checks run.
            throw IllegalArgumentException("Device country is not enabled in ATS placement.")
        } else {
            // We will check if GDPR or CCPA apply for country
            val legalRule = LRAtsManagerHelper.checkWhichLegalRulesApply()
            // We save the current legal rule in singleton
            LRAtsManagerHelper.legalRule = legalRule
            // We will check if there is consent
            val consentPresent = LRAtsManagerHelper.hasConsent(
                    legalRule = legalRule
            )
            logD("Consent present: $consentPresent")
            // If there is consent
            if (consentPresent) {
                // Each map built here uses the key names that envelopeForIdentifierCoroutine
                // reads, and phone and custom identifiers put only one key in it. Because this
                // when is a statement, a subtype that is not listed matches no branch and nothing
                // is dispatched.
                when (identifierData) {
                    is LREmailIdentifier,
                    is LRHashedEmailIdentifier -> {
                        LRAtsManagerHelper.getEnvelopeForIdentifier(
                                identifier = identifierData.hashedValues(),
                                identifierType = 4,
                                identifierData = identifierData,
                        )
                    }
                    is LRPhoneIdentifier -> {
                        LRAtsManagerHelper.getEnvelopeForIdentifier(
                            identifier = hashMapOf("SHA-1" to identifierData.sha1),
                            identifierType = 11,
                            identifierData = identifierData,
                        )
                    }
                    is LRCustomIdentifier -> {
                        LRAtsManagerHelper.getEnvelopeForIdentifier(
                            identifier = hashMapOf("CustomId" to identifierData.customId),
                            identifierType = 15,
                            identifierData = identifierData,
                        )
                    }
                    is LREnvelopeIdentifier -> {
                        val envelopeProvider = LRAtsManagerHelper.envelopeProvider
                        var envelope: Envelope? = null
                        envelopeProvider?.let {
                            // This reads the legal rule from the singleton, so it depends on that
                            // rule being saved above before this point. The call runs on the
                            // current dispatcher rather than being moved to Dispatchers.IO.
                            envelope = it.refreshEnvelope(envelope = Envelope(identifierData.envelope),
                                                          legalRule = LRAtsManagerHelper.legalRule,
                                                          geolocation = LRAtsManagerHelper.geolocationProvider?.getLastKnownGeoLocation(),
                                                          packageName = "//"+(LRAtsManagerHelper.context?.packageName ?: ""),
                                                          identifierType = 4,
                                                          contextInfo = LRAtsManagerHelper.contextualHeaders())
                        }
                        // A null provider or a null refresh result takes the error branch instead.
                        envelope?.let {
                            LRAtsManagerHelper.dispatchGetEnvelopeResult(
                                envelope = it,
                                error = null,
                                identifierData = identifierData,
                            )
                        } ?: run {
                            LRAtsManagerHelper.dispatchGetEnvelopeResult(
                                envelope = null,
                                error = LRError("Unable to get the envelope for identifier."),
                                identifierData = identifierData,
                            )
                        }
                    }
                }
            } else {
                throw IllegalArgumentException("No consent provided by user!")
            }
        }
    } catch (e: CancellationException) {
        // This is caught ahead of the broader handlers so that a cancelled coroutine is logged
        // without sending an error callback.
        logD("Consent check has been canceled.")
    } catch (e: IllegalArgumentException) {
        // localizedMessage can be null; the logger receives it unchanged, while the LRError falls
        // back to a fixed text.
        logE(e.localizedMessage)
        LRAtsManagerHelper.dispatchGetEnvelopeResult(
                envelope = null,
                error = LRError(
                        e.localizedMessage ?: "Unknown error occurred!"
                ),
                identifierData = identifierData,
        )
    } catch (e: Exception) {
        // Other exceptions, such as ones from hasConsent or the envelope provider, are reported
        // the same way as failed checks.
        logE(e.localizedMessage)
        LRAtsManagerHelper.dispatchGetEnvelopeResult(
                envelope = null,
                error = LRError(
                        e.localizedMessage ?: "Unknown error occurred!"
                ),
                identifierData = identifierData,
        )
    }
}
