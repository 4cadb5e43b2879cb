/*
 * Hands each JS call of send to the listener unchanged.
 */
package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.vivo.ic.webview.CommonWebView;

/** Object the light-component page calls from JS; hands each call to the listener. */
public class JsInterface {
    private final ComponentsListener listener;

    public JsInterface(Context context, CommonWebView webView, ComponentsListener listener) {
        this.listener = listener;
    }

    /**
     * The annotation exposes send to page JS; WebView makes these calls on a background thread,
     * not on the UI thread.
     */
    @JavascriptInterface
    public void send(String event, String data) {
        if (listener != null) {
            listener.onComponentEvent(event, data);
        }
    }
}
