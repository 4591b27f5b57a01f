/*
 * Decides whether a remote configuration must be downloaded by comparing the server's
 * Last-Modified header with the saved date, then either downloads it or keeps the stored copy.
 * fetchConfiguration drives the flow: isNewConfigurationAvailable sends a check request, and
 * downloadNewConfiguration fetches and dispatches on the status code. API endpoints come from the
 * X-API-URLS header as the middle part of a dot-separated token, Base64url-decoded, stripped of
 * empty entries and deserialized. A null, empty or unparseable header installs the fallback
 * endpoints instead. The configuration and endpoints properties are shared state written by these
 * paths.
 */
package com.selmemex.ats

import android.util.Base64
import com.selmemex.ats.communication.RetrofitClient
import com.selmemex.ats.model.Configuration
import com.selmemex.ats.model.Endpoints
import com.selmemex.ats.model.fallbackEndpoints
import com.selmemex.ats.persistance.SharedPreferencesStorage
import com.selmemex.ats.storage.ConfigurationStorage
import com.selmemex.ats.util.Constants
import com.selmemex.ats.util.DateTimeHandler
import com.selmemex.ats.util.logD
import com.selmemex.ats.util.logE
import com.selmemex.ats.util.logI
import com.selmemex.ats.util.logW
import java.util.Calendar
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import retrofit2.Response

open class ConfigurationProvider(
    private val retrofitClient: RetrofitClient,
    private val configurationStorage: ConfigurationStorage?,
    private val sharedPrefs: SharedPreferencesStorage?,
) {
    var configuration: Configuration? = null
    var endpoints: Endpoints? = null
        private set

    private val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    /**
     * Returns true when nothing newer exists, loading the stored configuration only if none is
     * held in memory yet.
     */
    suspend fun fetchConfiguration(): Boolean {
        return if (isNewConfigurationAvailable())
            downloadNewConfiguration()
        else {
            logD(this, "Configuration is up to date, no need to fetch it.")
            if (configuration == null)
                configuration = configurationStorage?.getConfiguration()
            true
        }
    }

    /**
     * Any exception during the check yields true, so a failed check forces a download attempt.
     */
    open suspend fun isNewConfigurationAvailable(): Boolean {
        logD(this, "Checking if new configuration should be downloaded.")
        return try {
            val response = retrofitClient.getConfigurationService().checkConfiguration(
                "3.2.0"
            )

            val headers = response.headers()
            val modifiedNewer = DateTimeHandler.isDateNewer(
                sharedPrefs?.getConfigurationDateModified(),
                headers.get("Last-Modified")
            )

            // Endpoints are parsed from the check response only when no download follows, because
            // responseOk parses them from the download response instead.
            if (!modifiedNewer) {
                val headerEndPoints = headers?.get("X-API-URLS")
                parseEndpoints(headerEndPoints)
            }

            return modifiedNewer

        } catch (e: Exception) {
            logW(this, "Error while parsing configuration last modified date. ${e.message}")
            true
        }
    }

    suspend fun downloadNewConfiguration(): Boolean {
        logI(this, "Fetching configuration...")
        return try {
            val response = retrofitClient.getConfigurationService()
                .retrieveConfiguration("3.2.0")

            logD(this, "Configuration fetched: $response")
            // Only 403 and 404 return false. A 200 returns true, and other codes or exceptions
            // also return true after the stored configuration is restored.
            when (response.code()) {
                Constants.ResponseCode.OK.value -> responseOk(response)
                Constants.ResponseCode.FORBIDDEN.value -> responseForbidden()
                Constants.ResponseCode.NOT_FOUND.value -> responseNotFound()
                else -> handleFetchingFailure()
            }
        } catch (e: Exception) {
            logW(this, "Fetching configuration error. $e")
            handleFetchingFailure()
        }
    }

    private suspend fun responseOk(response: Response<Configuration>): Boolean {
        // The body may be null, and it is stored as is.
        configuration = response.body()
        configurationStorage?.storeConfiguration(configuration)
        val headers = response.headers()
        parseEndpoints(headers.get("X-API-URLS"))
        // Without a Last-Modified header, the current time is saved, so the next check compares
        // against the download moment.
        sharedPrefs?.saveConfigurationDateModified(
            headers.get("Last-Modified") ?: DateTimeHandler.calendarToDate(Calendar.getInstance())
        )
        // Saves epoch milliseconds as a decimal string.
        sharedPrefs?.saveLastAppIdTime(Calendar.getInstance().time.time.toString())
        return true
    }

    private suspend fun responseForbidden(): Boolean {
        logW(this, "Response code 403: Configuration authorization error.")
        handleInvalidConfiguration()
        return false
    }

    private suspend fun responseNotFound(): Boolean {
        logW(this, "Response code 404: Configuration not found.")
        handleInvalidConfiguration()
        return false
    }

    /**
     * Returns true, so callers treat unexpected codes and exceptions like success while the last
     * stored configuration stays in use.
     */
    private suspend fun handleFetchingFailure(): Boolean {
        handleInvalidConfiguration()
        return true
    }

    private suspend fun handleInvalidConfiguration(): Configuration? {
        logD(
            this, "Fetching configuration failed with error response, " +
                    "use last good configuration."
        )
        // Reloads the stored copy and writes it back. With no storage, configuration becomes null.
        configuration = configurationStorage?.getConfiguration()
        configurationStorage?.storeConfiguration(configuration)

        return configuration
    }

    @OptIn(ExperimentalSerializationApi::class)
    private fun parseEndpoints(headerEndPoints: String?) {
        try {
            // A null header becomes an empty string, which splits into one part, so
            // decodeJwtPayload returns null and the fallback is used.
            val endPoints = decodeJwtPayload(headerEndPoints ?: "")

            if (!endPoints.isNullOrEmpty()) {

                //Remove empty endpoints
                val cleanedJsonString = removeEmptyStrings(endPoints)

                // The cleaned JSON is always an object, so the nullable decode yields a value or
                // throws into the fallback.
                this.endpoints =
                    json.decodeFromString(Endpoints.serializer().nullable, cleanedJsonString)
                logD(this, "Endpoints received via api headers")
            } else {
                logE(this, "Endpoints from headers is either null or empty.")
                fallbackEndpoints()
            }
        } catch (e: Exception) {
            logE(this, "Error while parsing the endpoints from headers. ${e.message}")
            fallbackEndpoints()
        }
    }

    private fun fallbackEndpoints() {
        this.endpoints = fallbackEndpoints
        logW(this, "Endpoints received via sdk fallback")
    }

    /**
     * Rebuilds a flat JSON object keeping only entries with non-empty content. For example,
     * {"a":"x","b":"","c":null} becomes {"a":"x"}. A nested object or array value makes
     * jsonPrimitive throw, which parseEndpoints turns into the fallback.
     */
    private fun removeEmptyStrings(jsonString: String): String {
        val jsonObject = Json.parseToJsonElement(jsonString).jsonObject

        val filteredMap = buildMap {
            for ((key, value) in jsonObject) {
                val primitive = value.jsonPrimitive
                // Only keep entries whose primitive content is non-empty
                val content = primitive.contentOrNull
                if (content != null && content.isNotEmpty()) {
                    put(key, value)
                }
            }
        }
        return Json.encodeToString(JsonObject.serializer(), JsonObject(filteredMap))
    }

    private fun decodeJwtPayload(jwt: String): String? {
        val parts = jwt.split(".")
        // Requires exactly three dot-separated parts: "h.p.s" passes and its payload is "p", while
        // "h.p" returns null.
        if (parts.size != 3) {
            return null // Invalid JWT format
        }
        return try {
            val payload = parts[1]
            // Decodes with the URL-safe alphabet and without requiring padding, as the payload
            // part is encoded that way.
            val payloadBytes = Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            String(payloadBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            logE(this, "Error while parsing the endpoints from headers. ${e.message}")
            null
        }
    }
}
