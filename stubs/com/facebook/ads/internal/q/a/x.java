// Stand-in for the Audience Network's view helpers: the display density and text and background styling.
package com.facebook.ads.internal.q.a;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class x {
    /** The display density, the factor from dp to px. */
    public static final float b = Resources.getSystem().getDisplayMetrics().density;

    /** Sets the view's background colour. */
    public static void a(View view, int color) {
        view.setBackgroundColor(color);
    }

    /** Sets the text size in sp, bold or normal. */
    public static void a(TextView textView, boolean bold, int sizeSp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
    }
}
