/*
 * Action click view that, only when a click listener is set, builds a click record from the stored
 * touch coordinates and reports it before handing it to the listener. The record has flag true,
 * coordinates -1.0, and jump and area from NativeManager. It does not update any click status
 * before building.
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
import com.vivo.mobilead.util.ClickReporter;

public class ClickCallbackView extends com.vivo.ad.view.ActionClickView implements S9View {
    private String actionText;
    private String valueText;
    private String extraText;

    public ClickCallbackView(Context context) {
        super(context);
        this.actionText = HexDecryptUtils.decrypt(new byte[]{-6}, 200);
        this.valueText = HexDecryptUtils.decrypt(new byte[]{-88}, 156);
        this.extraText = Base64DecryptUtils.decrypt(new byte[]{}, 21);
    }

    @Override
    public void onClick(View view) {
        if (this.clickListener != null) {
            // Empty record used if the try block throws before the assignment.
            AdClickInfo clickInfo = new AdClickInfo();

            try {
                // Any Throwable is swallowed so the listener call below is still reached, with the
                // built record if only the report failed.
                clickInfo = AdClickInfo.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, true, ClickType.NORMAL).withCoordinateX(-1.0D).withCoordinateY(-1.0D).withJump(NativeManager.getInstance().handlerJump(view)).withArea(NativeManager.getInstance().getArea(view));
                ClickReporter.report(view, clickInfo);
            } catch (Throwable e) {
            }

            this.clickListener.onWidgetClick(view, clickInfo);
        }

    }
}
