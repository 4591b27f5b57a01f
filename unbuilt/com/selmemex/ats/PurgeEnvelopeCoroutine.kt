/*
 * Builds a DatabaseManager for the given context and returns purgeEnvelope's Boolean result
 * directly.
 */
package com.selmemex.ats

import android.content.Context

import com.selmemex.ats.database.DatabaseManager

internal suspend fun purgeEnvelopeCoroutine(context: Context): Boolean {
    val databaseManager = DatabaseManager(context)
    return databaseManager.purgeEnvelope()
}
