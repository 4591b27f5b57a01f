/*
 * Robolectric tests that check how the ATS endpoint config decodes from JSON, how the FileHandler
 * extensions create and delete paths, and which HTTP requests the three Retrofit services build.
 * The service test sends four calls to one MockWebServer, which has four queued responses, and
 * reads each recorded request back in the order the calls were made.
 */
package com.selmemex.ats

import com.selmemex.ats.communication.BloomFilterService
import com.selmemex.ats.communication.ECSTService
import com.selmemex.ats.communication.EnvelopeService
import com.selmemex.ats.model.Endpoints
import com.selmemex.ats.util.FileHandler.createDirectory
import com.selmemex.ats.util.FileHandler.deleteDirectoryOrFile
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@RunWith(RobolectricTestRunner::class)
class ATSIdentityTest {

    @Test
    fun endpointsDecodeKeepingDefaults() {
        // The JSON holds only the envelope URL, under its upper-case key; the next asserts expect
        // the other two URLs to keep the values a default Endpoints() has.
        val endpoints = Json.decodeFromString(Endpoints.serializer(), """{"LR_ENVELOPE_URL":"http://127.0.0.1/env/"}""")
        assertEquals("http://127.0.0.1/env/", endpoints.lrEnvelopeUrl)
        assertEquals(Endpoints().lrBloomFilterUrl, endpoints.lrBloomFilterUrl)
        assertEquals(Endpoints().lrEcstUrl, endpoints.lrEcstUrl)
    }

    @Test
    fun fileHandlerCreatesAndDeletesAndOnlyLogsFailures() {
        // Works in a fresh temp directory, which deleteRecursively removes at the end whatever the
        // helpers left.
        val root = Files.createTempDirectory("ats").toFile()
        val dir = File(root, "cache/envelopes")
        dir.createDirectory()
        assertTrue(dir.isDirectory)
        // Calling createDirectory again on an existing directory is expected not to throw.
        dir.createDirectory()
        File(dir, "envelope").writeText("e")
        // The directory still holds a file, so this delete cannot succeed; the test expects no
        // exception and the directory still in place.
        dir.deleteDirectoryOrFile()
        assertTrue(dir.exists())
        // Deleting the file first empties the directory, so the call on the next line can remove
        // it.
        File(dir, "envelope").deleteDirectoryOrFile()
        dir.deleteDirectoryOrFile()
        assertFalse(dir.exists())
        root.deleteRecursively()
    }

    @Test
    fun servicesSendTheirDeclaredRequests() = runBlocking {
        val server = MockWebServer()
        // One queued body per service call below; the deals call takes the first body, a JSON
        // array, and the other three calls get an empty object.
        repeat(4) { server.enqueue(MockResponse().setBody(if (it == 0) "[{}]" else "{}")) }
        server.start()
        val json = Json { ignoreUnknownKeys = true }
        val retrofit = Retrofit.Builder().baseUrl(server.url("/"))
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()
        // Each call gets a full URL built from this base, and each request path is expected to
        // match that URL.
        val base = server.url("/").toString()

        retrofit.create(BloomFilterService::class.java).getActiveDeals(base + "deals/", "key-1", mapOf("X-Sdk" to "1"))
        val deals = server.takeRequest()
        assertEquals("GET /deals/", "${deals.method} ${deals.path}")
        assertEquals("key-1", deals.getHeader("sdk-access-key"))
        assertEquals("1", deals.getHeader("X-Sdk"))

        val envelopes = retrofit.create(EnvelopeService::class.java)
        // Retrofit leaves null query arguments out, so the expected path has no parameters for the
        // nulls after lr and cv; app goes into the Origin header, and the empty map adds no
        // headers.
        envelopes.refreshEnvelope(base + "refresh/", 7, 19, "lr", null, null, 1, "cv", null, null, 2, "app", emptyMap())
        val refresh = server.takeRequest()
        assertEquals("/refresh/?pid=7&it=19&iv=lr&ct=1&cv=cv&atype=2", refresh.path)
        assertEquals("app", refresh.getHeader("Origin"))
        envelopes.retrieveEnvelope(base + "envelope/", 7, 1, "h1", null, null, 3, "h3", null, null, null, null,
            5, "gpp", 2, null, mapOf("ext" to true), emptyMap())
        // The it/iv pairs keep their order, 1/h1 then 3/h3, and the map entry ext=true comes last
        // as a query parameter, after atype.
        assertEquals("/envelope/?pid=7&it=1&iv=h1&it=3&iv=h3&gpp_sid=5&gpp=gpp&atype=2&ext=true", server.takeRequest().path)

        retrofit.create(ECSTService::class.java).logECSTData(base + "segment/", 4, 19, null, null, null, "app", emptyMap(),
            "data".toRequestBody("text/plain".toMediaType()))
        val ecst = server.takeRequest()
        assertEquals("POST /segment/?pid=4&it=19", "${ecst.method} ${ecst.path}")
        // The text/plain body is expected to reach the server unchanged as the POST body.
        assertEquals("data", ecst.body.readUtf8())
        server.shutdown()
    }
}
