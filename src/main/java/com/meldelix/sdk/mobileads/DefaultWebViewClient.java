package com.meldelix.sdk.mobileads;

import android.webkit.WebViewClient;

/**
 * The ad views' WebViewClient: pages load in the view itself.
 */
class DefaultWebViewClient extends WebViewClient {
}
