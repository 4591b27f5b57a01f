/*
 * Holds the base URLs for the bloom-filter, active-deals, envelope, envelope-refresh, geolocation
 * and segment services, decoded with kotlinx.serialization from keys such as LR_ENVELOPE_URL.
 */
package com.selmemex.ats.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input missing any or all of these keys still decodes, and
 * Endpoints() alone gives the full default set.
 */
@Serializable
data class Endpoints(
    @SerialName("LR_BLOOM_FILTER_URL")
    val lrBloomFilterUrl: String = "https://api-prod.filters-host.example/bloom-filters-mobile/bloom-filter-binary/",

    @SerialName("LR_ACTIVE_DEALS_URL")
    val lrActiveDealsUrl: String = "https://api-prod.filters-host.example/bloom-filters-mobile/get-active-deals/",

    @SerialName("LR_ENVELOPE_URL")
    val lrEnvelopeUrl: String = "https://api.cdn-host.example/api/identity/v2/envelope/",

    @SerialName("LR_REFRESH_ENVELOPE_URL")
    val lrRefreshEnvelopeUrl: String = "https://api.cdn-host.example/api/identity/v2/envelope/refresh/",

    @SerialName("LR_GEO_LOCATION_API_URL")
    val lrGeoLocationApiUrl: String = "https://geo.location-host.example/",

    @SerialName("LR_ECST_URL")
    val lrEcstUrl: String = "https://di.cdn-host.example/api/segment/",
)
