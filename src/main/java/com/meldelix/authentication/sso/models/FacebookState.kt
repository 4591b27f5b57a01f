package com.meldelix.authentication.sso.models

import org.json.JSONException
import org.json.JSONObject

class FacebookState(
    val verified: Boolean
) {
    /**
     * Converts Facebook state object to JSON format.
     *
     * @return JSON of Facebook state data.
     */
    fun toJson(): JSONObject? {
        return try {
            val json = JSONObject()
            json.put("verified", verified)
            json
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    override fun toString(): String {
        // If toJson returns null, this yields the text "null" rather than throwing.
        return toJson().toString()
    }

    companion object {
        /**
         * Parses Facebook link model object from a JSON string.
         *
         * @param jsonStr json of the Facebook link model.
         * @return **FacebookState** object.
         *
         * @throws JSONException is thrown if some of json fields doesn't exist or the json can't be parsed as a Facebook User.
         */
        @Throws(JSONException::class)
        fun parse(jsonStr: String?): FacebookState {
            // Null input is reported as JSONException, so callers handle one exception type for
            // all bad input.
            if (jsonStr == null) {
                throw JSONException("string to parse is null")
            }
            val json = JSONObject(jsonStr)
            return parse(json)
        }

        /** Parses Facebook link model object from a JSON.
         *
         * @param json a json holding Facebook state.
         * @return **FacebookState** object.
         *
         * @throws JSONException is thrown if some of json fields doesn't exist or the json can't be parsed.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parse(json: JSONObject): FacebookState {
            // A missing "verified" key throws. getBoolean also accepts the strings "true" and
            // "false", ignoring case.
            return FacebookState(
                json.getBoolean("verified")
            )
        }
    }
}
