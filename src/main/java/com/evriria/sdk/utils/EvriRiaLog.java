/*
 * Forwards error messages and their throwables to Android's log under the given tag.
 */
package com.evriria.sdk.utils;

import android.util.Log;

/**
 * The EvriRia SDK's log.
 */
public final class EvriRiaLog {
    private EvriRiaLog() {
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
