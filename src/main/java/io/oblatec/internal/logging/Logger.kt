/*
 * One shared instance, reached through Logger.instance, writes debug lines under the fixed Oblatec
 * tag.
 */
package io.oblatec.internal.logging

import android.util.Log

/**
 * The SDK's log.
 */
class Logger private constructor() {
    fun d(message: String) {
        Log.d(TAG, message)
    }

    companion object {
        private const val TAG = "Oblatec"
        val instance: Logger = Logger()
    }
}
