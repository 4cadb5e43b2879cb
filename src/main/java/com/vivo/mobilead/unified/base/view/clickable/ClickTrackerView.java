/*
 * Action click view that builds a click record from the parent's touch coordinates with flag false
 * and fills it from the clicked view. It reports the record, then passes it to the listener if one
 * is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.util.ClickReporter;

public class ClickTrackerView extends com.vivo.ad.view.ActionClickView implements S1View {
    private String labelText;
    private String actionText;
    private String valueText;

    public ClickTrackerView(Context context) {
        super(context);
        this.labelText = Base64DecryptUtils.decrypt(new byte[]{}, 26);
        this.actionText = Base64DecryptUtils.decrypt(new byte[]{}, 168);
        this.valueText = Base64DecryptUtils.decrypt(new byte[]{}, 247);
    }

    @Override
    public void onClick(View view) {
        // No try block: an exception from create, fromView or the report leaves onClick before the
        // listener runs. Reporting happens even without a listener.
        AdClickInfo clickInfo = AdClickInfo.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, false, ClickType.NORMAL).fromView(view);
        ClickReporter.report(view, clickInfo);
        if (this.clickListener != null) {
            this.clickListener.onWidgetClick(view, clickInfo);
        }

    }
}
