/*
 * Turns a click on an ad button into a click record, sends it to the reporter and then to the
 * click listener. The record is built from the offset and size values held by the parent class,
 * with flag true and the normal click type. It then gets the view's alpha and bounds, both as
 * values and as text.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.view.ViewHelper;

public class AdButtonView extends com.vivo.ad.view.ButtonClickView implements S9View {
    private String actionText;
    private String valueText;
    private String extraText;

    public AdButtonView(Context context) {
        super(context);
        this.actionText = Base64DecryptUtils.decrypt(new byte[]{}, 63);
        this.valueText = HexDecryptUtils.decrypt(new byte[]{90}, 110);
        this.extraText = Base64DecryptUtils.decrypt(new byte[]{}, 31);
    }

    @Override
    public void onClick(View view) {
        // offsetX, offsetY, viewWidth and viewHeight are inherited, so the record carries whatever
        // the parent class last stored for them before this click.
        AdClickInfo clickInfo = (new AdClickInfo()).withOffsetX(this.offsetX).withOffsetY(this.offsetY).withWidth(this.viewWidth).withHeight(this.viewHeight).withFlag(true).withClickType(ClickType.NORMAL).fromView(view);
        clickInfo.viewAlpha = ViewHelper.getAlphaPercent(view);
        clickInfo.viewBounds = ViewHelper.getViewBounds(view);
        // The text fields mirror the values just read: an alpha percent of 85 gives alphaText
        // "85", and boundsText holds the same bounds string as viewBounds.
        clickInfo.alphaText = String.valueOf(clickInfo.viewAlpha);
        clickInfo.boundsText = clickInfo.viewBounds;
        // Reporting runs even when no listener is set. No exception is caught, so a failure in
        // building or reporting skips the listener call.
        ClickReporter.report(view, clickInfo);
        if (this.clickListener != null) {
            this.clickListener.onWidgetClick(view, clickInfo);
        }

    }
}
