/*
 * A WebView for ad HTML whose scrolling can be switched off: setScrollingEnabled stores a flag and
 * hides both scroll bars, and onTouchEvent reads that flag to drop move events while other touches
 * pass on.
 */
package com.meldelix.sdk.mobileads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that shows an ad's HTML.
 */
class WebAdView extends WebView {
    /**
     * Starts true, so a new view scrolls until setScrollingEnabled(false) is called.
     */
    private boolean mScrollingEnabled = true;

    WebAdView(Context context) {
        super(context);
    }

    void setScrollingEnabled(boolean enabled) {
        mScrollingEnabled = enabled;
        setVerticalScrollBarEnabled(enabled);
        setHorizontalScrollBarEnabled(enabled);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without scrolling, drags are swallowed and taps still reach the page.
        if (!mScrollingEnabled && event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    void loadHTMLData(String baseUrl, String html) {
        loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
    }
}
