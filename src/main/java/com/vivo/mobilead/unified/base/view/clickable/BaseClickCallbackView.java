/*
 * Widget view that on a click, and only when a listener is set, updates the click status and
 * builds a click record. The record has coordinates -1.0 and jump and area from NativeManager; it
 * is reported and then passed to the listener. Touch coordinates and clickStatus come from
 * AdWidgetView.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.view.AdWidgetView;
import com.vivo.mobilead.util.ClickReporter;

public class BaseClickCallbackView extends AdWidgetView implements S9View {
    private String actionText;
    private String valueText;
    private String extraText;

    public BaseClickCallbackView(Context context) {
        super(context);
        this.actionText = Base64DecryptUtils.decrypt(new byte[]{}, 151);
        this.valueText = HexDecryptUtils.decrypt(new byte[]{-113}, 187);
        this.extraText = HexDecryptUtils.decrypt(new byte[]{-20}, 217);
    }

    @Override
    public void onClick(View view) {
        if (this.clickListener != null) {
            // Runs before the record is built, so the status changes even if building or reporting
            // fails below.
            this.updateClickStatus(this.clickStatus);
            // Fallback record passed to the listener when the try block throws before assigning.
            AdClickInfo clickInfo = new AdClickInfo();

            try {
                // Jump is computed before area. Any Throwable is caught, so a failing
                // NativeManager call or report never stops the listener call.
                clickInfo = AdClickInfo.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, true, ClickType.NORMAL).withCoordinateX(-1.0D).withCoordinateY(-1.0D).withJump(NativeManager.getInstance().handlerJump(view)).withArea(NativeManager.getInstance().getArea(view));
                ClickReporter.report(view, clickInfo);
            } catch (Throwable e) {
            }

            this.clickListener.onWidgetClick(view, clickInfo);
        }

    }
}
