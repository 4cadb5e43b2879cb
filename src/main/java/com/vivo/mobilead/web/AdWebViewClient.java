/*
 * Decides for each link whether the ad's web view loads it or another app opens it.
 */
package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.webview.CommonWebView;

/**
 * Web client of the ad's web views: web pages load in the view; any other link (an app's deep link,
 * a market link) is handed to the app that opens it.
 */
public class AdWebViewClient extends WebViewClient {
    private final Context context;

    public AdWebViewClient(Context context, CommonWebView webView, CommonWebView host, String url, boolean fromPage) {
        this.context = context;
    }

    public AdWebViewClient(Context context, CommonWebView webView, CommonWebView host, String url, boolean fromPage,
                           AdModel adModel) {
        this(context, webView, host, url, fromPage);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // http and https links return false, which lets the WebView load them itself.
        if (URLUtil.isNetworkUrl(url)) {
            return false;
        }
        try {
            // NEW_TASK is needed because the stored context may not be an Activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            // no app takes the link: stay on the page
        }
        // Returns true even when no app took the link, so the WebView never tries to load a scheme
        // it cannot handle.
        return true;
    }
}
