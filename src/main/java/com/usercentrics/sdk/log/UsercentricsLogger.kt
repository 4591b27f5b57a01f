/*
 * Writes debug lines to the Android log under the fixed tag Usercentrics.
 */
package com.usercentrics.sdk.log

import android.util.Log

/**
 * The consent SDK's log.
 */
public class UsercentricsLogger {
    public fun debug(message: String) {
        Log.d(TAG, message)
    }

    private companion object {
        const val TAG = "Usercentrics"
    }
}
