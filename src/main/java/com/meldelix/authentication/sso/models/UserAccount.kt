package com.meldelix.authentication.sso.models

import org.json.JSONException
import org.json.JSONObject

class UserAccount(
    val id: Long,
    val name: String?,
    val email: EmailState?,
    val facebook: FacebookState?,
    val google: GoogleState?
) {
    /**
     * Converts user account model object to JSON format.
     *
     * @return JSON of user account data.
     */
    fun toJson(): JSONObject? {
        return try {
            val json = JSONObject()
            // The id is written as a string. parse reads it with getLong, which accepts numeric
            // strings, so 42 is written as "42" and read back as 42.
            json.put("id", id.toString())
            // JSONObject.NULL keeps the key with an explicit null. Putting a plain null would drop
            // the key instead.
            json.put("name", name ?: JSONObject.NULL)
            // Absent states are omitted, and parse reads a missing key as null through
            // optJSONObject.
            email?.let { json.put("email", it.toJson()) }
            facebook?.let { json.put("facebook", it.toJson()) }
            google?.let { json.put("google", it.toJson()) }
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
         * Parses SSO link model object from a JSON string.
         *
         * @param jsonStr json of the SSO link model.
         * @return **UserAccount** object.
         *
         * @throws JSONException is thrown if some of json fields doesn't exist or the json can't be parsed.
         */
        @Throws(JSONException::class)
        fun parse(jsonStr: String?): UserAccount {
            if (jsonStr == null) {
                throw JSONException("string to parse is null")
            }
            val json = JSONObject(jsonStr)
            return parse(json)
        }

        /** Parses User Account object from a JSON.
         *
         * @param json a json holding account data.
         * @return **UserAccount** object.
         *
         * @throws JSONException is thrown if some of json fields doesn't exist or the json can't be parsed.
         */
        @Throws(JSONException::class)
        fun parse(json: JSONObject): UserAccount {
            val id = json.getLong("id")
            val name = if (json.isNull("name")) null else json.optString("name")
            // optJSONObject also returns null when the value is not an object, so such a value is
            // read as absent rather than throwing.
            val email = json.optJSONObject("email")?.let { EmailState.parse(it) }
            val facebook = json.optJSONObject("facebook")?.let { FacebookState.parse(it) }
            val google = json.optJSONObject("google")?.let { GoogleState.parse(it) }
            return UserAccount(
                id,
                name,
                email,
                facebook,
                google
            )
        }
    }
}
