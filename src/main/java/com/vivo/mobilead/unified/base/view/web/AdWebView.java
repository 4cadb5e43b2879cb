/*
 * A transparent CommonWebView that opens an ad's landing page. setLightComponentsListener exposes
 * a JsInterface object to page scripts once a listener is given. loadAd copies the cookie flag
 * from the ad detail, installs an AdWebViewClient that reports load errors to the given URL, then
 * loads the landing URL.
 */
package com.vivo.mobilead.unified.base.view.web;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.ComponentsListener;
import com.vivo.mobilead.unified.base.callback.JsInterface;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.web.AdWebViewClient;

public class AdWebView extends CommonWebView implements S9View {

    private String baseUrl = Base64DecryptUtils.decrypt(new byte[]{}, 69);
    private String userAgent = HexDecryptUtils.decrypt(new byte[]{-81}, 155);
    private String name = Base64DecryptUtils.decrypt(new byte[]{}, 46);
    private AdModel adModel; // 广告数据

    private ComponentsListener listener;

    public AdWebView(Context context) {
        super(context, false);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }

    /**
     * A null listener is stored but adds no bridge. Each non-null call adds a new JsInterface
     * under the same name.
     */
    public void setLightComponentsListener(ComponentsListener listener) {
        this.listener = listener;
        if (listener != null) {
            addJavascriptInterface(new JsInterface(getContext(), this, this.listener), Base64DecryptUtils.decrypt(new byte[]{}, 50));
        }
    }

    public void loadAd(final AdModel adModel, final String reportUrl) {
        // The model is stored before the null check, so a null argument also clears the previous
        // model.
        this.adModel = adModel;
        if (adModel == null) {
            return;
        }

        AdDetail detail = adModel.getDetail();
        if (detail != null) {
            // Without a detail, isCookieAccess keeps its earlier value.
            this.isCookieAccess = detail.isCookieAccessEnabled();
        }

        AdWebViewClient adWebViewClient = new AdWebViewClient(getContext(), this, this, adModel.getLandingUrl(), false, adModel) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 上报失败信息
                AdReportUtils.report(AdWebView.this.adModel, reportUrl, 1, 1);
            }
        };

        setWebViewClient(adWebViewClient);
        // Loads only after the client is set, so errors from this load reach the reporting
        // override.
        loadUrl(adModel.getLandingUrl());
    }

}
