/*
 * FrameLayout usable from code or layout XML that records each touch gesture into a TouchInfo and
 * exposes its time, click and touch state through the S1View and ClickStatusCallback methods. Down
 * stores the start point; up stores the end point and marks a touch with the current time. Cancel
 * marks a touch without an end point, and each event is then handed to FrameLayout. The
 * constructors chain down to the one taking a style attribute.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class TouchTrackFrameLayout extends FrameLayout implements S1View, ClickStatusCallback {
    private String labelText;
    private String actionText;
    private String valueText;
    /**
     * Built once in the three-argument constructor, which every constructor reaches.
     */
    private final TouchInfo touchInfo;

    public TouchTrackFrameLayout(@NonNull Context context) {
        this(context, (AttributeSet)null);
    }

    public TouchTrackFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs may be null and defStyleAttr is 0 when called through the shorter constructors.
     */
    public TouchTrackFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.labelText = Base64DecryptUtils.decrypt(new byte[]{}, 123);
        this.actionText = Base64DecryptUtils.decrypt(new byte[]{}, 72);
        this.valueText = HexDecryptUtils.decrypt(new byte[]{-12}, 192);
        this.touchInfo = new TouchInfo();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unmasked action codes: 0 is ACTION_DOWN, 1 ACTION_UP, 3 ACTION_CANCEL; moves and other
        // codes change nothing.
        switch(event.getAction()) {
            case 0:
                this.touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case 1:
                this.touchInfo.setEndCoordinate(event.getX(), event.getY());
                // Stamps the wall-clock time of the lift, which getTouchTime later returns.
                this.touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case 3:
                this.touchInfo.setTouch(true, System.currentTimeMillis());
        }

        // FrameLayout's result is returned as is. A non-clickable layout returns false on
        // ACTION_DOWN, so later events of that gesture, including ACTION_UP, never arrive and no
        // end point is stored.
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
