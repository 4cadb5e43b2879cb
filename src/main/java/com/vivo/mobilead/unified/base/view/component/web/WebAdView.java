package com.vivo.mobilead.unified.base.view.component.web;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.web.AdWebViewClient;

/**
 * Web view of a web card page: loads the ad's card page (its landing page when it has none) once
 * startLoad is called, and tells the callback how the load went.
 */
public class WebAdView extends CommonWebView {
    private AdModel adModel;
    private WebCallback webCallback;
    private boolean failed;

    public WebAdView(Context context) {
        super(context, false);
    }

    public void setAdData(AdModel adModel, String sourceId, BackUrlInfo backUrlInfo, int scene, int subScene) {
        this.adModel = adModel;
    }

    /** Whether the page is a smart H5 page; this view loads every card page the same way. */
    public void setSmartH5(boolean smartH5) {
    }

    /** Where the page is opened from; kept by the caller's report, not needed to load. */
    public void setFrom(int from) {
    }

    /** Whether this load is a preload; the page is loaded the same way. */
    public void setPreloadFlag(int flag) {
    }

    public void setWebCallback(WebCallback callback) {
        this.webCallback = callback;
    }

    public void startLoad() {
        if (adModel == null) {
            return;
        }
        String url = adModel.getWebCardInfo() != null ? adModel.getWebCardInfo().getUrl() : null;
        if (TextUtils.isEmpty(url)) {
            url = adModel.getLandingUrl();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        failed = false;
        setWebViewClient(new AdWebViewClient(getContext(), this, this, url, false, adModel) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onPageLoaded(!failed);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                failed = true;
            }
        });
        loadUrl(url);
    }

    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }
}
