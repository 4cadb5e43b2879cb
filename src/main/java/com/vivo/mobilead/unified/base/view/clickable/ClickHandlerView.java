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
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.util.ClickReporter;

public class ClickHandlerView extends com.vivo.ad.view.StyledClickView implements S1View {
    private String labelText;
    private String actionText;
    private String valueText;

    public ClickHandlerView(Context context, int style) {
        super(context, style);
        this.labelText = HexDecryptUtils.decrypt(new byte[]{34}, 19);
        this.actionText = HexDecryptUtils.decrypt(new byte[]{-86}, 152);
        this.valueText = Base64DecryptUtils.decrypt(new byte[]{}, 106);
    }

    @Override
    public void onClick(View view) {
        // Fallback record for a failed build; reporting is attempted whether or not a listener
        // exists.
        AdClickInfo clickInfo = new AdClickInfo();

        try {
            // Any Throwable stops building or reporting but not the listener call below. If the
            // throw comes from the report, the built record is still passed on.
            clickInfo = AdClickInfo.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, false, ClickType.NORMAL).withJump(NativeManager.getInstance().handlerJump(view)).withArea(NativeManager.getInstance().getArea(view));
            ClickReporter.report(view, clickInfo);
        } catch (Throwable e) {
        }

        if (this.clickListener != null) {
            this.clickListener.onWidgetClick(view, clickInfo);
        }

    }
}
