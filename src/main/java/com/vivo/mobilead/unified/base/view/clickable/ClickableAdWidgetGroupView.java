/*
 * An AdClickGroupView whose click handler builds an AdClickInfo holding NativeManager's
 * handler-jump value and area for the clicked view. It reports that info, then calls the inherited
 * clickListener. Only Exception is caught, so an Error from that step still propagates and skips
 * the callback.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdClickGroupView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.util.ClickReporter;

/**
 * 带有点击上报能力的控件组
 */
public class ClickableAdWidgetGroupView extends AdClickGroupView implements S2View {
    private String tag = Base64DecryptUtils.decrypt(new byte[]{}, 174);
    private String note = HexDecryptUtils.decrypt(new byte[]{115}, 71);
    private String suffix = Base64DecryptUtils.decrypt(new byte[]{}, 229);

    public ClickableAdWidgetGroupView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            // The fifth argument of create is true here, where ClickReportView passes false. If
            // getArea or handlerJump throws, adClickInfo stays the empty default object, and the
            // listener receives that.
            adClickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, true, AdUrls.ClickType.CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
            ClickReporter.report(view, adClickInfo);
        } catch (Exception e) {
        }
        if (clickListener != null) {
            clickListener.onClick(view, adClickInfo);
        }
    }
}
