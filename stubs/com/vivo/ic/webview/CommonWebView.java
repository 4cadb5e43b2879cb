// Replacement for the web view base of the com.vivo.ic.webview library, own code: a WebView with JavaScript
// on (the ad pages talk to the app through a JavaScript bridge) that takes third-party cookies only where
// isCookieAccess allows it when a page loads.
package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.Map;

public class CommonWebView extends WebView {
    protected boolean isCookieAccess;

    public CommonWebView(Context context, boolean isPage) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    private void applyCookiePolicy() {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, isCookieAccess);
    }

    @Override
    public void loadUrl(String url) {
        applyCookiePolicy();
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        applyCookiePolicy();
        super.loadUrl(url, headers);
    }
}
