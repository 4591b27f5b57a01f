package com.meldelix.authentication.sso.models

import org.json.JSONException
import org.json.JSONObject

class SsoTokenInfo(
    val userAccount: UserAccount,
    val ssoToken: SsoToken
) {
    /**
     * Converts info object to JSON format.
     *
     * @return JSON of data.
     */
    fun toJson(): JSONObject? {
        return try {
            val json = JSONObject()
            // If a nested toJson returns null, put removes the key, so the output omits that
            // section rather than holding null.
            json.put("user_account", userAccount.toJson())
            json.put("sso_token", ssoToken.toJson())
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
        /** Parses a SSO info model object from a JSON string.
         *
         * @param jsonStr json string holding data.
         * @return **SsoTokenInfo** object, or null if the json can't be parsed.
         */
        fun parse(jsonStr: String?): SsoTokenInfo? {
            return try {
                // A null string still throws NullPointerException. Only JSON errors become null.
                parse(JSONObject(jsonStr!!))
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        /** Parses a SSO info model object from a JSON.
         *
         * @param json a json holding data.
         * @return **SsoTokenInfo** object, or null if the json can't be parsed.
         */
        fun parse(json: JSONObject): SsoTokenInfo? {
            return try {
                // A JSONException from either nested parser is caught here, so a missing or
                // malformed section yields null instead of throwing.
                SsoTokenInfo(
                    UserAccount.parse(json.getJSONObject("user_account")),
                    SsoToken.parse(json.getJSONObject("sso_token"))
                )
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }
    }
}
