/*
 * Builds a bid request payload from stored personal info, client metadata, the current session and
 * per-call parameters, running on the IO dispatcher through the UseCase base. execute assembles
 * geo, volume, consent regulations, placement and custom attributes itself and leaves the user,
 * request, app and device sections to BidRequestBuilder. The assembled data is wrapped in Success,
 * and no failure value is produced here.
 */
package io.oblatec.internal.bidrequest

import io.oblatec.internal.usecase.UseCase
import io.oblatec.internal.result.Result
import io.oblatec.internal.result.Success
import io.oblatec.internal.core.attributes.CustomAttributeSource
import io.oblatec.internal.overlay.headphone.HeadphoneStatus
import io.oblatec.internal.personal.PersonalInfo
import io.oblatec.internal.session.SessionManager
import io.oblatec.sdk.AdUnit
import io.oblatec.sdk.internal.data.Application
import io.oblatec.sdk.internal.data.BidRequestData
import io.oblatec.sdk.internal.data.Device
import io.oblatec.sdk.internal.data.Geo
import io.oblatec.sdk.internal.data.Placement
import io.oblatec.sdk.internal.data.Regulations
import io.oblatec.sdk.internal.data.Request
import io.oblatec.sdk.internal.data.User
import io.oblatec.sdk.internal.data.Volume
import io.oblatec.sdk.internal.data.domain.PlacementId
import io.oblatec.sdk.internal.privacy.ClientMetadata
import kotlinx.coroutines.Dispatchers

internal class BidRequestUseCase(
    val personalInfo: PersonalInfo,
    val clientMetadata: ClientMetadata,
    val sessionManager: SessionManager
) : UseCase<BidRequestUseCase.Params, Result<BidRequestData, Throwable>>(Dispatchers.IO) {

    override suspend fun execute(params: Params): Result<BidRequestData, Throwable> {
        // Country comes from stored personal info, while coordinates come from the caller's
        // params.
        val geo = Geo(
            country = personalInfo.country,
            lat = params.lat,
            lon = params.lon
        )
        val volume = Volume(currentIfEnabled = clientMetadata.deviceVolumeLevel)
        // Falls back to an empty string when no general consent data is stored, so Regulations
        // never receives null.
        val regulations = Regulations(personalInfo.consentDataManager.generalConsentData?.generalConsentPayload ?: "")

        // associate keeps the last value when two attributes share a key.
        val contextSignals = CustomAttributeSource.all
            .associate { it.key to it.value }

        // The placement id is parsed as an integer, and a non-numeric id becomes 0, so "42" gives
        // 42 but "12a" gives 0. A missing customTag is sent as an empty string.
        val bidRequestData = BidRequestData(
            user = BidRequestBuilder.buildUser(personalInfo),
            request = BidRequestBuilder.buildRequest(
                sessionManager.getSessionID(),
                params.requestType, params.retryAmount, params.retryDelay
            ),
            app = BidRequestBuilder.buildApplication(personalInfo, params.mediationName, params.mediationVersion, params.adapterVersion),
            placement = Placement(
                id = params.placementId.id.toIntOrNull()?:0,
                params.customTag?:""
            ),
            device = BidRequestBuilder.buildDevice(
                clientMetadata,
                params.headphoneStatus,
                params.screenWidth, params.screenHeight, params.screenDpr
            ),
            geo = geo,
            volume = volume,
            regulations = regulations,
            contextSignals = contextSignals
        )

        return Success(value = bidRequestData)
    }

    /**
     * Screen and mediation fields default to null so callers can omit them. They are passed
     * unchanged to BidRequestBuilder.
     */
    data class Params(
        val requestType: AdUnit.RequestType,
        val customTag: String?,
        val placementId: PlacementId,
        val retryDelay: Long,
        val retryAmount: Int,
        val headphoneStatus: HeadphoneStatus,
        val lat: Double,
        val lon: Double,
        val screenWidth: Int? = null,
        val screenHeight: Int? = null,
        val screenDpr: Float? = null,
        val mediationName: String? = null,
        val mediationVersion: String? = null,
        val adapterVersion: String? = null,
    )
}
