/*
 * Keeps SSO tokens in a private SharedPreferences file, one entry per token, keyed by the decimal
 * user account id with the token's string form as the value. Once close has been called, every
 * operation logs and does nothing, and get returns an empty list. Nothing reopens the store.
 */
package com.meldelix.authentication.sso

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.meldelix.authentication.sso.models.SsoTokenInfo

internal class SsoTokenStoreSharedPreferences(context: Context) : ISsoTokenStore {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)
    private var closed = false

    override fun get(): MutableList<SsoTokenInfo> {
        if (closed) {
            Log.e(TAG, "SsoTokenStoreSharedPreferences is closed, returning empty list")
            return ArrayList()
        }
        val list = ArrayList<SsoTokenInfo>()
        val all: MutableMap<String, *> = sharedPreferences.all
        all.values.forEach {
            // Entries that parse to null are skipped, so the list can be shorter than the file's
            // entry count.
            SsoTokenInfo.parse(it as String?)?.run {
                list.add(this)
            }
        }
        return list
    }

    override fun save(ssoToken: SsoTokenInfo) {
        if (closed) {
            Log.e(TAG, "SsoTokenStoreSharedPreferences is closed, not saving")
            return
        }
        // Saving a token whose account id is already present replaces the earlier entry. apply
        // updates memory at once and writes to disk in the background.
        sharedPreferences.edit()
            .putString(ssoToken.userAccount.id.toString(), ssoToken.toString())
            .apply()
    }

    override fun delete(id: Long) {
        if (closed) {
            Log.e(TAG, "SsoTokenStoreSharedPreferences is closed, not deleting")
            return
        }
        sharedPreferences.edit()
            .remove(id.toString())
            .apply()
    }

    override fun deleteAll() {
        if (closed) {
            Log.e(TAG, "SsoTokenStoreSharedPreferences is closed, not deleting all")
            return
        }
        sharedPreferences.edit()
            .clear()
            .apply()
    }

    override fun close() {
        if (closed) {
            Log.e(TAG, "SsoTokenStoreContentProvider is closed, not closing")
            return
        }
        closed = true
    }

    private companion object {
        const val SHARED_PREFERENCES_KEY = "meldelix_sso_tokens_v2"
        const val TAG: String = "SsoTokenStoreSP"
    }
}
