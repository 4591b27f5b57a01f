/*
 * Static wrappers that pass a tag and message straight to the matching android.util.Log level; e
 * also logs the throwable's stack trace.
 */
package com.meldelix.sdk.mobileads.util;

import android.util.Log;

/**
 * The ad SDK's log, written through android.util.Log.
 */
public final class AdLog {
    private AdLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
