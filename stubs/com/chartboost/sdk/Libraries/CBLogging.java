// Stand-in for Chartboost's logger: writes through android.util.Log.
package com.chartboost.sdk.Libraries;

import android.util.Log;

public class CBLogging {
    public static void a(String tag, String message) {
        Log.e(tag, message);
    }

    public static void c(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
