package com.meldelix.sdk.mobileads.util;

import android.content.Context;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Helpers of the ad SDK.
 */
public final class ZMobileAdUtils {
    private ZMobileAdUtils() {
    }

    /** The raw resource's text in UTF-8, or null when it cannot be read. */
    public static String readRawTextFile(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            AdLog.e("ZMobileAdUtils", "Cannot read raw resource " + resId, e);
            return null;
        }
    }
}
