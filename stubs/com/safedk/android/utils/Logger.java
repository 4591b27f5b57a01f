// Stand-in for SafeDK's logger, which the ad-review SDK's instrumentation calls on every traced method.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
