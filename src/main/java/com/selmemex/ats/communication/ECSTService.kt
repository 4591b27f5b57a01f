/*
 * Declares the Retrofit POST that sends eCST data, carrying the identifier, envelope and optional
 * consent values as query parameters and the payload as the request body.
 */
package com.selmemex.ats.communication

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ECSTService {

    @JvmSuppressWildcards
    @POST
    suspend fun logECSTData(
        @Url url: String,
        @Query("pid") eCSTid: Int,
        @Query("it") identifierType: Int,
        @Query("iv") envelopeStr19: String?,
        @Query("ct") consentType: Int?,
        @Query("cv") consentValue: String?,
        @Header("Origin") origin: String?,
        @HeaderMap headers: Map<String, String>?,
        @Body eCSTData: RequestBody
    ): Response<Unit>

}
