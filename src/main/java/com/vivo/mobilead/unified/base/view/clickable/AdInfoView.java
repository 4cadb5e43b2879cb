/*
 * Ad widget view that supplies its own bounds and alpha for the button slot and empty values for
 * the ad and close slots. On a click it updates the click status, builds a click record with jump
 * and area from NativeManager, reports it and notifies the listener. Nothing is built or reported
 * unless a click listener is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.listener.AdStatusListener;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.view.ViewHelper;

public class AdInfoView extends com.vivo.mobilead.unified.base.view.AdWidgetView implements S4View, AdStatusListener {
    private String labelText;
    private String actionText;
    private String valueText;

    public AdInfoView(Context context) {
        super(context);
        this.labelText = Base64DecryptUtils.decrypt(new byte[]{}, 200);
        this.actionText = HexDecryptUtils.decrypt(new byte[]{43}, 25);
        this.valueText = HexDecryptUtils.decrypt(new byte[]{113}, 66);
    }

    /**
     * This getter and the five below it give fixed empty strings, or 0 for close alpha, so callers
     * get no measurements for the ad and close slots from this view.
     */
    @Override
    public String getAdCoordinate() {
        return "";
    }

    @Override
    public String getAdAlpha() {
        return "";
    }

    @Override
    public String getAdAreaCover() {
        return "";
    }

    @Override
    public int getCloseAlpha() {
        return 0;
    }

    @Override
    public String getCloseCoordinate() {
        return "";
    }

    @Override
    public String getCloseAreaCover() {
        return "";
    }

    @Override
    public String getBtnCoordinate() {
        // Measures this view itself rather than the view passed to onClick, formatted by
        // ViewHelper.
        return ViewHelper.getViewBounds(this);
    }

    @Override
    public String getBtnAlpha() {
        // Alpha percent as text; a percent of 100 gives "100".
        return String.valueOf(ViewHelper.getAlphaPercent(this));
    }

    @Override
    public void onClick(View view) {
        if (this.clickListener != null) {
            // Status is updated first from the inherited clickStatus, so it changes even if the
            // record below fails to build.
            this.updateClickStatus(this.clickStatus);
            AdClickInfo clickInfo = new AdClickInfo();

            try {
                // Both coordinates are set to -1.0 and state to 1. Any Throwable, Errors included,
                // is swallowed, leaving the empty record if it happens before the assignment.
                clickInfo = AdClickInfo.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, true, ClickType.NORMAL).withCoordinateY(-1.0D).withCoordinateX(-1.0D).withState(1).withArea(NativeManager.getInstance().getArea(view)).withJump(NativeManager.getInstance().handlerJump(view));
                ClickReporter.report(view, clickInfo);
            } catch (Throwable e) {
            }

            this.clickListener.onWidgetClick(view, clickInfo);
        }

    }
}
