/*
 * Assembles a consent request from personal privacy settings, the consent data manager and session
 * identity, without a network call. Dispatchers.IO is handed to RequestBuilder. BuildRequest has
 * no Failure path, so any exception from the readers propagates out.
 */
package io.oblatec.internal.consent

import android.content.Context
import io.oblatec.internal.core.EngineInfo
import io.oblatec.internal.privacy.PersonalInfo
import io.oblatec.internal.requests.RequestBuilder
import io.oblatec.internal.result.Result
import io.oblatec.internal.result.Success
import io.oblatec.internal.session.SessionManager
import io.oblatec.sdk.consent.ConsentStringSource
import io.oblatec.sdk.internal.data.consent.ConsentRequest
import io.oblatec.sdk.internal.data.domain.ErrorType
import kotlinx.coroutines.Dispatchers

internal class ConsentRequestTask(
    val context: Context,
    val personalInfo: PersonalInfo,
    val sessionManager: SessionManager
) : RequestBuilder(Dispatchers.IO) {

    override suspend fun buildRequest(): Result<ConsentRequest, ErrorType> {
        // Read once so the CMP id, version and GDPR flag all come from the same metadata object.
        val iabTcfMetadata = personalInfo.consentDataManager.iabTcfMetadata

        val privacyStrSource = personalInfo.consentDataManager.privacyStrSource

        // The None source becomes null; any other source is sent as its value in lower case, so a
        // value "Ab" becomes "ab".
        val consentStrSource = if (privacyStrSource == ConsentStringSource.None) null else
            privacyStrSource.value.lowercase()

        // geoCode is the forced regulation value in upper case, or null when none is forced.
        // iabConsentSubjectToGdpr is true only when the flag converts to 1, so 0 gives false and a
        // missing flag gives null. ccpaDoNotSell inverts ccpaConsent, so consent true gives false,
        // and null stays null.
        val consentRequest = ConsentRequest(oblatecIdentifier = sessionManager.infoManager.oblatecSDKIdentifier,
            oblatecSdkVersion = EngineInfo.engineVersion,
            oblatecSdkName = EngineInfo.engineName,
            sessionId = sessionManager.sessionID,
            geoCode = personalInfo.forceRegulationType?.value?.uppercase(),
            setLimitAdTracking = personalInfo.isLimitAdTrackingEnabled,
            setChildDirectedTreatment = personalInfo.isChildDirected,
            iabConsentCmpPresent = iabTcfMetadata.cmpSdkId?.toString(),
            iabConsentSdkVersion = iabTcfMetadata.cmpSdkVersion?.toString(),
            iabConsentSubjectToGdpr = iabTcfMetadata.cmpGdprApplied?.let { it.toInt() == 1 },
            euconsent = personalInfo.gdprConsentString,
            privacyStr = personalInfo.privacyStr,
            consentStrSource = consentStrSource,
            ccpaDoNotSell = personalInfo.consentDataManager.ccpaConsent?.let { !it },
            hasAdidPermission = personalInfo.consentDataManager.hasAdidPermission(context)
        )

        return Success(consentRequest)
    }
}
