/*
 * Declares two Retrofit GET calls that return an EnvelopeResponse: one refreshes existing
 * envelopes, the other retrieves an envelope from hashed or custom identifiers. Both repeat the
 * "it" and "iv" query names, so each non-null value is added as its own parameter in declared
 * order, and null values are dropped.
 */
package com.selmemex.ats.communication

import com.selmemex.ats.model.EnvelopeResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface EnvelopeService {

    /**
     * Both envelope pairs share the "it"/"iv" names, so a call with only fbEnvelope and
     * envelopeType2 set sends a single it/iv pair.
     */
    @GET
    suspend fun refreshEnvelope(
        @Url url: String,
        @Query("pid") publisherID: Int?, @Query("it") envelopeType1: Int?, @Query("iv") lrEnvelope: String?,
        @Query("it") envelopeType2: Int?, @Query("iv") fbEnvelope: String?,
        @Query("ct") consentType: Int?, @Query("cv") consentValue: String?,
        @Query("gpp_sid") usStateId: Int?, @Query("gpp") gppValue: String?,
        @Query("atype") applicationType: Int,
        @Header("Origin") origin: String?,
        @HeaderMap headers: Map<String, String>?
    ): Response<EnvelopeResponse>

    /**
     * Up to four identifier pairs may be sent, and extraParam appends arbitrary query parameters
     * after the fixed ones.
     */
    @JvmSuppressWildcards
    @GET
    suspend fun retrieveEnvelope(
        @Url url: String,
        @Query("pid") publisherID: Int?, @Query("it") identifierType1: Int?, @Query("iv") hashedID1: String?,
        @Query("it") identifierType2: Int?, @Query("iv") hashedID2: String?,
        @Query("it") identifierType3: Int?, @Query("iv") hashedID3: String?,
        @Query("it") identifierType4: Int?, @Query("iv") customId: String?,
        @Query("ct") consentType: Int?, @Query("cv") consentValue: String?,
        @Query("gpp_sid") usStateId: Int?, @Query("gpp") gppValue: String?,
        @Query("atype") applicationType: Int,
        @Header("Origin") origin: String?,
        @QueryMap extraParam: Map<String, @kotlin.jvm.JvmSuppressWildcards Any>,
        @HeaderMap headers: Map<String, String>?
    ): Response<EnvelopeResponse>

}
