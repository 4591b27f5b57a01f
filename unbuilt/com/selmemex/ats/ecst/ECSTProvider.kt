/*
 * Posts eCST data to the configured endpoint after gathering the configuration, a refreshed
 * envelope and consent values. Settings come from ConfigurationProvider and the envelope from
 * EnvelopeProvider. ConsentTypeProvider checks the legal rule and then supplies the consent type
 * and value, and RetrofitClient's ecstService sends the request. A null return means success,
 * while failures, including caught exceptions, come back as an LRError.
 */
package com.selmemex.ats.ecst

import com.selmemex.ats.ConfigurationProvider
import com.selmemex.ats.LRError
import com.selmemex.ats.communication.RetrofitClient
import com.selmemex.ats.envelopes.EnvelopeProvider
import com.selmemex.ats.model.Geolocation
import com.selmemex.ats.model.EnvelopeType
import com.selmemex.ats.model.LReCSTData
import com.selmemex.ats.model.LegalRule
import com.selmemex.ats.util.ConsentTypeProvider
import com.selmemex.ats.util.logD
import com.selmemex.ats.util.logE
import okhttp3.MediaType
import okhttp3.RequestBody

internal open class ECSTProvider(
    private val retrofitClient: RetrofitClient,
    private val configurationProvider: ConfigurationProvider?,
    private val envelopeProvider: EnvelopeProvider?,
    private val consentTypeProvider: ConsentTypeProvider?
) {

    /**
     * The checks run in a fixed order and the first failing one returns its error: missing data,
     * placement explicitly unapproved, missing ecstId, empty envelope, then empty URL.
     */
    open suspend fun postECSTData(
        eCSTData: LReCSTData?,
        legalRule: LegalRule?,
        geolocation: Geolocation?,
        applicationType: Int,
        applicationId: String?,
        headers: Map<String, String>?
    ): LRError? {
        try {
            // Without a configuration nothing else is attempted, not even the envelope refresh.
            val config = configurationProvider?.configuration
                ?: return LRError("Configuration is unavailable.")
            val endpoints = configurationProvider?.endpoints

            // A trailing slash is dropped, so "a/b/" becomes "a/b". If endpoints is null the URL
            // stays null and the call ends in the "ECST URLs Missing" error.
            val ecstUrl = endpoints?.lrEcstUrl?.removeSuffix("/")
            val ecstId = config.ecstId
            // These checks run before the request, which later reads consentType and consentValue
            // from the same provider.
            consentTypeProvider?.checkConsentString(legalRule)
            consentTypeProvider?.checkConsentType(legalRule, geolocation)
            val isActive = config.isPlacementApproved
            // The refresh happens before the data checks below, so it runs even when those checks
            // then reject the call.
            val envelope = envelopeProvider?.refreshEnvelopeForECST(
                legalRule, geolocation, applicationType, applicationId, headers
            )?.envelope

            if (eCSTData?.ECSTObject == null) {
                return LRError("eCST data is null, can't post the data")
            }
            // Only an explicit "false" blocks posting; an unknown approval state does not
            if (isActive == false) {
                return LRError(
                    "Placement is not approved yet. " +
                            "The eCST data will not be functionally posted to system."
                )
            }

            if (ecstId == null) {
                return LRError(
                    "ecstId is null or empty, please check the configuration " +
                            "and eCST Subscription"
                )
            }

            if (envelope.isNullOrEmpty()) {
                return LRError("Envelope data is null or empty, can't post the eCST Data")
            }

            if (ecstUrl.isNullOrEmpty()) {
                return LRError("ECST URLs Missing:")
            }

            logD(this, "Data sending to the eCST API: ${eCSTData.ECSTObject}")
            // Consent parameters are only sent for consent type 4
            val useConsentType = consentTypeProvider?.consentType == 4
            val response = retrofitClient.ecstService.logECSTData(
                url = ecstUrl,
                eCSTid = ecstId,
                identifierType = EnvelopeType.SELMEMEX.code,
                envelopeStr19 = envelope,
                consentType = if (useConsentType) consentTypeProvider?.consentType else null,
                consentValue = if (useConsentType) consentTypeProvider?.consentValue else null,
                origin = applicationId,
                headers = headers,
                eCSTData = RequestBody.create(
                    MediaType.parse("application/json"),
                    eCSTData.ECSTObject.toString()
                )
            )
            // The logged URL is the final one, including query parameters such as the envelope.
            logD(this, "eCST URL: ${response.raw().request().url()}")
            if (response.isSuccessful) {
                logD(this, "eCST Data successfully pushed - Response code: ${response.code()}")
                return null
            } else {
                // The error body is read into the message along with the status code.
                val error = "Failed to post eCST data. ${response.errorBody()?.string()}, " +
                        "response code: ${response.code()}"
                logE(this, error)
                return LRError(error)
            }

        } catch (e: Exception) {
            // Any Exception thrown by the providers or the network call is turned into an LRError
            // instead of propagating to the caller.
            logE(this, "Failed to post eCST data. $e")
            return LRError("Failed to post eCST data. $e")
        }
    }
}
