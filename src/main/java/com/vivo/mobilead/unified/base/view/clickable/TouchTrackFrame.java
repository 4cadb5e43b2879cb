/*
 * FrameLayout that records each touch gesture into a TouchInfo and exposes its time, click and
 * touch state through the S9View and ClickStatusCallback methods. Down stores the start point; up
 * stores the end point and marks a touch with the current time. Cancel marks a touch without an
 * end point, and every event then goes on to FrameLayout.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.annotation.NonNull;

public class TouchTrackFrame extends FrameLayout implements S9View, ClickStatusCallback {
    private String actionText;
    private String valueText;
    private String extraText;
    /**
     * Created once per view; the getters below read whatever the latest gesture wrote.
     */
    private final TouchInfo touchInfo;

    public TouchTrackFrame(@NonNull Context context) {
        super(context);
        this.actionText = HexDecryptUtils.decrypt(new byte[]{0}, 50);
        this.valueText = HexDecryptUtils.decrypt(new byte[]{-49}, 251);
        this.extraText = Base64DecryptUtils.decrypt(new byte[]{}, 11);
        this.touchInfo = new TouchInfo();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is compared unmasked, so only the plain codes 0, 1 and 3 (down, up, cancel)
        // match; multi-pointer actions fall through unrecorded.
        switch(event.getAction()) {
            case 0:
                this.touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case 1:
                this.touchInfo.setEndCoordinate(event.getX(), event.getY());
                this.touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case 3:
                this.touchInfo.setTouch(true, System.currentTimeMillis());
        }

        // FrameLayout decides the return value. If the layout is not clickable it returns false on
        // ACTION_DOWN, and the rest of the gesture, including ACTION_UP, is then not delivered
        // here.
        return super.onTouchEvent(event);
    }

    @Override
    public long getTouchTime() {
        // Reads the time set on the last up or cancel event.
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
