/*
 * An AdWidgetView whose click handling runs only when the inherited clickListener is set. It calls
 * beforeClick with the inherited clickState, then builds an AdClickInfo with click flag 1, ratio
 * -1.0 and NativeManager's area and handler-jump value. It reports that info and passes it to the
 * listener. The constructors chain down to the three-argument form with null attributes and style
 * 0.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.AdWidgetView;
import com.vivo.mobilead.util.ClickReporter;

/**
 * 点击时上报点击信息并回调监听器的广告控件
 */
public class ClickableAdWidgetView extends AdWidgetView implements S2View {
    private String tag = Base64DecryptUtils.decrypt(new byte[]{}, 190);
    private String note = HexDecryptUtils.decrypt(new byte[]{24}, 44);
    private String suffix = HexDecryptUtils.decrypt(new byte[]{114}, 71);

    public ClickableAdWidgetView(Context context) {
        this(context, null);
    }

    public ClickableAdWidgetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableAdWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // With no listener attached nothing happens at all, not even beforeClick or the report.
        // ClickReportView and the other reporting views in this package report even without a
        // listener.
        if (clickListener != null) {
            beforeClick(clickState);
            AdClickInfo adClickInfo = new AdClickInfo();
            try {
                adClickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, true, AdUrls.ClickType.CLICK).setClickFlag(1).setRatio(-1.0).setRatio(-1.0)
                        .setArea(NativeManager.getInstance().getArea(v)).setHandlerJump(NativeManager.getInstance().handlerJump(v));
                ClickReporter.report(v, adClickInfo);
            } catch (Throwable th) {

            }
            // Reached even when the try block threw, because any Throwable is dropped. If
            // construction failed, the listener gets the empty default AdClickInfo.
            clickListener.onClick(v, adClickInfo);
        }
    }

}
