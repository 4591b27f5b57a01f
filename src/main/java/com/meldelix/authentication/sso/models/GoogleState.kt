package com.meldelix.authentication.sso.models

import org.json.JSONException
import org.json.JSONObject

class GoogleState(
    val verified: Boolean,
    val zid: String
) {
    /**
     * Converts Google state object to JSON format.
     *
     * @return JSON of Google state data.
     */
    fun toJson(): JSONObject? {
        return try {
            val json = JSONObject()
            json.put("verified", verified)
            json.put("zid", zid)
            json
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    override fun toString(): String {
        // A null toJson result is rendered as the text "null" rather than throwing.
        return toJson().toString()
    }

    companion object {
        /**
         * Parses Google link model object from a JSON string.
         *
         * @param jsonStr json of the Google link model.
         * @return **GoogleState** object.
         *
         * @throws JSONException is thrown if some of json fields doesn't exist or the json can't be parsed as a Google User.
         */
        @Throws(JSONException::class)
        fun parse(jsonStr: String?): GoogleState {
            // Null input becomes a JSONException, matching the failure callers already catch for
            // malformed text.
            if (jsonStr == null) {
                throw JSONException("string to parse is null")
            }
            val json = JSONObject(jsonStr)
            return parse(json)
        }

        /** Parses Google link model object from a JSON.
         *
         * @param json a json holding Google state.
         * @return **GoogleState** object.
         *
         * @throws JSONException is thrown if some of json fields doesn't exist or the json can't be parsed.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parse(json: JSONObject): GoogleState {
            // Both fields are required. A missing "verified" or "zid" throws instead of yielding a
            // default.
            return GoogleState(
                json.getBoolean("verified"),
                json.getString("zid")
            )
        }
    }
}
