package com.meldelix.authentication.sso

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log
import com.meldelix.authentication.sso.models.SsoTokenInfo

internal class SsoTokenStoreContentProvider(
    private val context: Context,
    packageName: String
) : ISsoTokenStore {

    private val baseUri: Uri = Uri.parse("content://" + packageName + "/" + "tokens")

    init {
        Log.d(TAG, "Uri: $baseUri")
    }

    override fun get(): MutableList<SsoTokenInfo> {
        var cursor: Cursor?
        try {
            // A throw here, such as a SecurityException, yields an empty list instead of
            // propagating.
            cursor = context.contentResolver.query(baseUri, null, null, null, null)
        } catch (e: Exception) {
            Log.e(TAG, "get() failed for $baseUri\n$e")
            return ArrayList()
        }

        val tokens = ArrayList<SsoTokenInfo>()
        if (cursor == null) {
            Log.e(TAG, "get() null cursor for $baseUri")
            return tokens
        }

        Log.d(TAG, "cursor count :" + cursor.count)
        if (cursor.moveToFirst()) {
            do {
                val columnIndex = cursor.getColumnIndex("token")
                // A missing column or an unparseable row stops the loop, keeping only the tokens
                // read before it.
                if (columnIndex == -1) {
                    // done with cursor
                    break
                }
                val jsonToken = cursor.getString(columnIndex)
                Log.d(TAG, "jsonstr length:" + jsonToken?.length)
                val token = SsoTokenInfo.parse(jsonToken) ?: break
                tokens.add(token)
            } while (cursor.moveToNext())
        }
        cursor.close()

        return tokens
    }

    override fun save(ssoToken: SsoTokenInfo) {
        val values = ContentValues()
        values.put("_id", ssoToken.userAccount.id)
        values.put("token", ssoToken.toString())

        try {
            // A null result also comes back when the provider rejects this app's signature.
            val res = context.contentResolver.insert(baseUri, values)
            if (res == null) {
                Log.e(TAG, "save() failed for $baseUri")
            }
        } catch (e: Exception) {
            Log.e(TAG, "save() exception for $baseUri\n$e")
        }
    }

    override fun delete(id: Long) {
        try {
            // Builds tokens/<id>, e.g. tokens/42, which the provider matches as a single-token
            // delete.
            context.contentResolver.delete(baseUri.buildUpon().appendPath(id.toString()).build(), null, null)
        } catch (e: Exception) {
            Log.e(TAG, "delete() exception for $baseUri\n$e")
        }
    }

    override fun deleteAll() {
        try {
            context.contentResolver.delete(baseUri, null, null)
        } catch (e: Exception) {
            Log.e(TAG, "deleteAll() exception for $baseUri\n$e")
        }
    }

    override fun close() { /* do nothing*/ }

    private companion object {
        const val TAG = "SsoTokenStoreCP"
    }
}
