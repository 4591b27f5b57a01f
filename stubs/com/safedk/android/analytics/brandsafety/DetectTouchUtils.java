// Stand-in for SafeDK's brand-safety touch tracking: it records nothing.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(MotionEvent event) {
    }
}
