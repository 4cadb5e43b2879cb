/*
 * A FrameLayout that records each gesture into a TouchInfo and answers ClickStatusCallback queries
 * from it. onTouchEvent stores the start position on ACTION_DOWN, the end position plus the
 * current time on ACTION_UP, and only the time on ACTION_CANCEL. It then lets FrameLayout handle
 * the event as usual. getTouchTime, isClicked and isTouchable read straight from that TouchInfo.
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
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

/**
 * 带有点击信息采集能力的FrameLayout
 */
public class TouchTrackingFrameLayout extends FrameLayout implements S8View, ClickStatusCallback {
    private String tag = Base64DecryptUtils.decrypt(new byte[]{}, 11);
    private String code = HexDecryptUtils.decrypt(new byte[]{-66}, 141);
    private String suffix = HexDecryptUtils.decrypt(new byte[]{72}, 125);

    /**
     * One instance per view, reused for every gesture, so the queries see whatever the latest
     * gesture wrote.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    public TouchTrackingFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public TouchTrackingFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchTrackingFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The layout only sees a gesture when no child consumes it. It receives the later
        // ACTION_UP or ACTION_CANCEL only if super.onTouchEvent returned true for ACTION_DOWN,
        // which requires the layout to be clickable or long-clickable.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture sets the touch flag and time but does not update the end
                // coordinate.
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
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }
}
