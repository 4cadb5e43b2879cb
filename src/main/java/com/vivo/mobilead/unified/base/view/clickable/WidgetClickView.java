/*
 * Styled click view whose click builds a record from the stored touch coordinates with flag false
 * plus jump and area from NativeManager. It reports the record, then notifies the listener if one
 * is set. The style given to the constructor goes straight to the parent class.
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

public class WidgetClickView extends com.vivo.ad.view.StyledClickView implements S9View {
    private String actionText;
    private String valueText;
    private String extraText;

    public WidgetClickView(Context context, int style) {
        super(context, style);
        this.actionText = Base64DecryptUtils.decrypt(new byte[]{}, 43);
        this.valueText = HexDecryptUtils.decrypt(new byte[]{-88}, 156);
        this.extraText = Base64DecryptUtils.decrypt(new byte[]{}, 165);
    }

    @Override
    public void onClick(View view) {
        // Fallback record passed on when building fails; reporting is tried even with no listener.
        AdClickInfo clickInfo = new AdClickInfo();

        try {
            // Only Exception is caught, so Errors still propagate and skip the listener. A throw
            // from the report leaves the built record in place for the listener.
            clickInfo = AdClickInfo.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, false, ClickType.NORMAL).withJump(NativeManager.getInstance().handlerJump(view)).withArea(NativeManager.getInstance().getArea(view));
            ClickReporter.report(view, clickInfo);
        } catch (Exception e) {
        }

        if (this.clickListener != null) {
            this.clickListener.onWidgetClick(view, clickInfo);
        }

    }
}
