/*
 * A CommonWebView that declares S5View and adds no behavior of its own.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

/**
 * 可标记的WebView
 */
public class WebViewContainer extends CommonWebView implements S5View {
    private String label = HexDecryptUtils.decrypt(new byte[]{12}, 62);
    private String note = Base64DecryptUtils.decrypt(new byte[]{}, 177);
    private String suffix = HexDecryptUtils.decrypt(new byte[]{-70}, 143);

    /**
     * The Context and the boolean flag are passed unchanged to CommonWebView. With only this
     * constructor, the view is created in code rather than inflated from XML.
     */
    public WebViewContainer(Context context, boolean isVivoBrowser) {
        super(context, isVivoBrowser);
    }
}
