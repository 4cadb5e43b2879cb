package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdClickView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.ClickReporter;

public class SplitClickView extends AdClickView implements S8View {
    private String tag;
    private String code;
    private String suffix;

    public SplitClickView(Context context, int adStyle) {
        super(context, adStyle);
        tag = Base64DecryptUtils.decrypt(new byte[]{}, 162);
        code = HexDecryptUtils.decrypt(new byte[]{19}, 32);
        suffix = HexDecryptUtils.decrypt(new byte[]{-88}, 157);
    }

    public SplitClickView(Context context, float[] radio) {
        super(context, radio);
        tag = Base64DecryptUtils.decrypt(new byte[]{}, 113);
        code = HexDecryptUtils.decrypt(new byte[]{-111}, 162);
        suffix = Base64DecryptUtils.decrypt(new byte[]{}, 201);
    }

    @Override
    public void onClick(View v) {
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            adClickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, AdUrls.ClickType.CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            ClickReporter.report(v, adClickInfo);
        } catch (Exception e) {
        }
        if (clickListener != null) {
            clickListener.onClick(v, adClickInfo);
        }
    }
}
