package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdContainerView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

/**
 * 实现S8View标记接口的广告视图
 */
public class PlainAdView extends AdContainerView implements S8View {
    private String tag = HexDecryptUtils.decrypt(new byte[]{-21}, 218);
    private String code = HexDecryptUtils.decrypt(new byte[]{-33}, 236);
    private String suffix = HexDecryptUtils.decrypt(new byte[]{45}, 24);

    public PlainAdView(Context context) {
        super(context);
    }
}
