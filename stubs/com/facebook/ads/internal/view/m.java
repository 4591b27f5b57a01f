// Stand-in for the Audience Network's text styles: a styles a title, b a body text.
package com.facebook.ads.internal.view;

import android.widget.TextView;
import com.facebook.ads.internal.n.k;
import com.facebook.ads.internal.q.a.x;

public class m {
    public static void a(TextView textView, k style) {
        textView.setTextColor(style.getTitleTextColor());
        x.a(textView, true, 16);
    }

    public static void b(TextView textView, k style) {
        textView.setTextColor(style.getBodyTextColor());
        x.a(textView, false, 14);
    }
}
