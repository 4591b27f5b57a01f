/*
 * Broadcast receiver whose onReceive only logs a debug line; it reads neither the context nor the
 * intent.
 */
package com.meldelix.authentication.sso

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class StubSsoIdentifier : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d(TAG, "Broadcast received. Do nothing")
    }

    private companion object {
        val TAG: String = StubSsoIdentifier::class.java.simpleName
    }

}
