/*
 * Action click view that tracks each touch gesture in a TouchInfo and, on a click with a listener
 * set, builds a click record from the parent's touch coordinates. The record is reported and
 * passed on. onTouchEvent writes start and end positions and a touch time; getTouchTime, isClicked
 * and isTouchable read them back from the same TouchInfo, so they reflect the latest gesture.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S6View;
import com.vivo.mobilead.util.ClickReporter;

public class TouchClickView extends com.vivo.ad.view.ActionClickView implements S6View {
    private String labelText;
    private String valueText;
    private String extraText;
    /**
     * One TouchInfo per view, created in the constructor and updated on each down, up and cancel
     * event.
     */
    private final TouchInfo touchInfo;

    public TouchClickView(Context context) {
        super(context);
        this.labelText = Base64DecryptUtils.decrypt(new byte[]{}, 66);
        this.valueText = Base64DecryptUtils.decrypt(new byte[]{}, 117);
        this.extraText = HexDecryptUtils.decrypt(new byte[]{91}, 110);
        this.touchInfo = new TouchInfo();
    }

    @Override
    public void onClick(View view) {
        if (this.clickListener != null) {
            // Flag true and the normal click type. Nothing is caught, so a failure here skips the
            // listener.
            AdClickInfo clickInfo = AdClickInfo.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, true, ClickType.NORMAL).fromView(view);
            ClickReporter.report(view, clickInfo);
            this.clickListener.onWidgetClick(view, clickInfo);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Moves and any other
        // codes are not recorded; a cancel sets the touch flag and time but no end coordinate.
        switch(event.getAction()) {
            case 0:
                this.touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case 1:
                this.touchInfo.setEndCoordinate(event.getX(), event.getY());
                // The time is System.currentTimeMillis at the moment the finger lifts, in
                // wall-clock milliseconds.
                this.touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case 3:
                this.touchInfo.setTouch(true, System.currentTimeMillis());
        }

        // Each event is still passed on, so the parent's own click handling runs after tracking.
        return super.onTouchEvent(event);
    }

    @Override
    public long getTouchTime() {
        return this.touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return this.touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return this.touchInfo.isTouch();
    }
}
