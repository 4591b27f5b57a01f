package com.selmemex.ats.util

import android.util.Log

/**
 * Logs a warning tagged with the receiver's class name.
 */
fun Any.logW(message: String) {
    Log.w(this::class.java.simpleName, message)
}
