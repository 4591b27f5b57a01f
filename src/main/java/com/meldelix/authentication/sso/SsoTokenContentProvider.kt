package com.meldelix.authentication.sso

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.util.Log
import com.meldelix.authentication.sso.models.SsoTokenInfo

class SsoTokenContentProvider : ContentProvider() {
    private lateinit var baseUri: Uri
    private lateinit var uriMatcher: UriMatcher
    private lateinit var ssoTokenStore : ISsoTokenStore

    override fun onCreate(): Boolean {
        val context = context ?: return false
        val appContext = context.applicationContext
        if (appContext == null) {
            return false
        }

        // The authority is the app's package name, so a client store must be built with this same
        // package name to reach this provider.
        val contentAuthority = appContext.packageName
        baseUri = Uri.parse("content://" + contentAuthority + "/" + "tokens")

        uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        // "tokens" alone matches the whole collection, while "tokens/#" matches only a numeric
        // last segment such as tokens/42.
        uriMatcher.addURI(contentAuthority, "tokens", MATCH_CODE_TOKEN)
        uriMatcher.addURI(
            contentAuthority,
            "tokens" + "/#",
            MATCH_CODE_TOKEN_INDEX
        )

        ssoTokenStore = SsoTokenStoreSharedPreferences(context)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        when (uriMatcher.match(uri)) {
            MATCH_CODE_TOKEN -> {
                // Each row holds one token's toString() text, which the client store turns back
                // into SsoTokenInfo with parse.
                val cursor = MatrixCursor(arrayOf("token"))
                // return empty cursor if signature mismatch
                if (!Utility.checkSignatures(this)) {
                    Log.e(TAG, "Signature mismatch, make sure the game is signed using same signature")
                    return cursor
                }
                val tokens = ssoTokenStore.get()
                for (token in tokens) {
                    val row = arrayOf<Any>(token.toString())
                    cursor.addRow(row)
                }

                return cursor
            }

            MATCH_CODE_TOKEN_INDEX -> {
                val tokenId = uri.pathSegments[1].toLong()
                throw IllegalArgumentException("Unsupported uri $uri")
            }

            else -> throw IllegalArgumentException("Unsupported uri $uri")
        }
    }

    override fun getType(uri: Uri): String {
        return "application/json"
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (values == null) {
            throw IllegalArgumentException("No values to insert. Expecting json string of token")
        }

        // fail insert if signature mismatch
        if (!Utility.checkSignatures(this)) {
            Log.e(TAG, "Signature mismatch, make sure the game is signed using same signature")
            return null
        }

        // Parsing runs before the URI is matched, so a bad token string throws even for an
        // unsupported URI.
        val token = SsoTokenInfo.parse(values.getAsString("token")) ?:
            throw IllegalArgumentException("Couldn't parse the token json string value passed")

        when (uriMatcher.match(uri)) {
            MATCH_CODE_TOKEN, MATCH_CODE_TOKEN_INDEX -> {
                ssoTokenStore.save(token)
                val tokenId = token.userAccount.id
                return baseUri.buildUpon().appendPath(tokenId.toString()).build()
            }

            else -> throw IllegalArgumentException("Unsupported uri $uri")
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        // fail delete if signature mismatch
        if (!Utility.checkSignatures(this)) {
            Log.e(TAG, "Signature mismatch, make sure the game is signed using same signature")
            return 0
        }

        when (uriMatcher.match(uri)) {
            MATCH_CODE_TOKEN -> {
                // The count is read before clearing, so three stored tokens return 3.
                val count = ssoTokenStore.get().size
                ssoTokenStore.deleteAll()
                return count
            }

            MATCH_CODE_TOKEN_INDEX -> {
                // For tokens/42 the path segments are ["tokens", "42"], so index 1 is the id. The
                // result is fixed at 1 because the store's delete returns nothing.
                val tokenId = uri.pathSegments[1].toLong()
                ssoTokenStore.delete(tokenId)
                return 1
            }

            else -> throw IllegalArgumentException("Unsupported uri $uri")
        }
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        // Tokens are replaced only through insert, which overwrites the stored entry for the same
        // user account id.
        throw UnsupportedOperationException()
    }

    private companion object {
        const val TAG = "SsoTokenCP"
        const val MATCH_CODE_TOKEN = 1
        const val MATCH_CODE_TOKEN_INDEX = 2
    }
}
