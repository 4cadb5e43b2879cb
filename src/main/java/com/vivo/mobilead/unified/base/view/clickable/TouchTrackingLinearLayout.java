/*
 * A LinearLayout that keeps a TouchInfo up to date from its own touch events and exposes it
 * through ClickStatusCallback. ACTION_DOWN stores the start point, ACTION_UP the end point and
 * current time, and ACTION_CANCEL only the time. Touch handling is then left to LinearLayout.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class TouchTrackingLinearLayout extends LinearLayout implements S3View, ClickStatusCallback {
    private String code = HexDecryptUtils.decrypt(new byte[]{3}, 48);
    private String note = Base64DecryptUtils.decrypt(new byte[]{}, 182);
    private String suffix = HexDecryptUtils.decrypt(new byte[]{77}, 120);

    private final TouchInfo touchInfo = new TouchInfo();

    public TouchTrackingLinearLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is compared unmasked, so pointer-down and pointer-up events from extra fingers
        // fall to the default branch and are ignored. ACTION_UP still arrives once the last finger
        // lifts.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        // isClicked and isTouchable only forward TouchInfo's answers; calling them changes no
        // state here.
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }
}
