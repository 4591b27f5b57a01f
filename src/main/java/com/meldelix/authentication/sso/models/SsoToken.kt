package com.meldelix.authentication.sso.models

import java.util.Date
import java.util.HashSet

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SsoToken(
    val token: String,
    val issuedAt: Date,
    val authenticationContexts: HashSet<String>
) {
    /**
     * Converts SSO token to JSON format.
     *
     * @return JSON of SSO token data.
     */
    fun toJson(): JSONObject? {
        return try {
            val json = JSONObject()
            json.put("token", token)
            // Stored as epoch milliseconds in string form. parse reads it back with getLong, which
            // accepts numeric strings, so Date(1500) writes "1500" and reads back 1500.
            json.put("issued_at", issuedAt.time.toString())
            // Array order follows HashSet iteration, so it may differ from the order the contexts
            // were added.
            json.put("auth_context", JSONArray(authenticationContexts))
            json
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    override fun toString(): String {
        return toJson().toString()
    }

    companion object {
        /**
         * Parses SSO token model object from a JSON string.
         *
         * @param jsonStr a json string holding SSO token.
         * @return **SsoToken** object, or null if the json can't be parsed.
         */
        fun parse(jsonStr: String?): SsoToken? {
            return try {
                // Only JSONException maps to null. A null string throws NullPointerException from
                // the !! instead.
                parse(JSONObject(jsonStr!!))
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Parses SSO token model object from a JSON.
         *
         * @param json a json holding SSO token.
         * @return **SsoToken** object.
         *
         * @throws JSONException is thrown if some of json fields doesn't exist or the json can't be parsed.
         */
        @Throws(JSONException::class)
        @JvmStatic
        fun parse(json: JSONObject): SsoToken {
            val token = json.getString("token")
            val issuedAt = Date(json.getLong("issued_at"))
            val jsonArray = json.getJSONArray("auth_context")
            // Duplicate entries in the array collapse into a single set element.
            val authCtx = HashSet<String>(jsonArray.length())
            var i = 0
            while (i < jsonArray.length()) {
                authCtx.add(jsonArray.getString(i))
                i++
            }
            return SsoToken(token, issuedAt, authCtx)
        }
    }
}
