package com.meldelix.authentication.sso.models

import org.json.JSONException
import org.json.JSONObject

class EmailState(
    val id: String,
    val verified: Boolean,
    val marketingOptIn: Boolean?
) {
    /**
     * Converts email state to JSON format.
     *
     * @return JSON of email state data.
     */
    fun toJson(): JSONObject? {
        return try {
            val json = JSONObject()
            json.put("id", id)
            json.put("verified", verified)
            // A null opt-in is written as false, so parsing this output yields false rather than
            // null.
            json.put("marketing_opt_in", marketingOptIn ?: false)
            json
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    override fun toString(): String {
        // Kotlin renders a null toJson result as the text "null" instead of throwing.
        return toJson().toString()
    }

    companion object {
        /**
         * Parses email model object from a JSON string.
         *
         * @param jsonStr json of the email model.
         * @return **EmailState** object.
         *
         * @throws JSONException is thrown if some of json fields doesn't exist or the json can't be parsed.
         */
        @Throws(JSONException::class)
        fun parse(jsonStr: String?): EmailState {
            // A null string throws NullPointerException here, before any JSONException can arise.
            val json = JSONObject(jsonStr!!)
            return parse(json)
        }

        /** Parses email model object from a JSON.
         *
         * @param json a json holding email state.
         * @return **EmailState** object.
         *
         * @throws JSONException is thrown if some of json fields doesn't exist or the json can't be parsed.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parse(json: JSONObject): EmailState {
            // isNull is true for a missing key as well as for JSON null, and both give a null
            // opt-in.
            return EmailState(
                json.getString("id"),
                json.getBoolean("verified"),
                if (json.isNull("marketing_opt_in")) null else json.getBoolean("marketing_opt_in")
            )
        }
    }
}
