// Stand-in for the Audience Network's native-ad text style: the title and body text colours.
package com.facebook.ads.internal.n;

public class k {
    private final int titleTextColor;
    private final int bodyTextColor;

    public k(int titleTextColor, int bodyTextColor) {
        this.titleTextColor = titleTextColor;
        this.bodyTextColor = bodyTextColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getBodyTextColor() {
        return bodyTextColor;
    }
}
