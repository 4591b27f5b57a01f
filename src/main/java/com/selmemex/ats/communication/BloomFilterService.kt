/*
 * Declares a Retrofit GET call that fetches a list of BloomFilterResponse objects from a full
 * caller-supplied URL, sending the access key and any extra headers.
 */
package com.selmemex.ats.communication

import com.selmemex.ats.model.BloomFilterResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Url

/**
 * Interface for the Bloom Filter service
 */
interface BloomFilterService {

    @GET
    suspend fun getActiveDeals(
        @Url url: String,
        @Header("sdk-access-key") accessKey: String,
        @HeaderMap headers: Map<String, String>?
    ): Response<List<BloomFilterResponse>>
}
