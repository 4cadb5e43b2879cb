/*
 * A RelativeLayout that feeds its own touch events into a TouchInfo and exposes the result through
 * ClickStatusCallback. Its constructors chain to the three-argument form with null attributes and
 * style 0. onTouchEvent records the down point, the up point with a timestamp, or just a timestamp
 * on cancel, and then defers to RelativeLayout.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;

/**
 * 带有点击信息采集能力的RelativeLayout
 */
public class TouchTrackingRelativeLayout extends RelativeLayout implements S8View, ClickStatusCallback {
    private String tag = HexDecryptUtils.decrypt(new byte[]{-13}, 194);
    private String code = HexDecryptUtils.decrypt(new byte[]{-50}, 253);
    private String suffix = HexDecryptUtils.decrypt(new byte[]{-18}, 219);

    /**
     * Written only by onTouchEvent and read only by the three callback getters.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    public TouchTrackingRelativeLayout(Context context) {
        this(context, null);
    }

    public TouchTrackingRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchTrackingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                // System.currentTimeMillis is wall-clock time, so the stored time can jump if the
                // device clock changes. The same kind of stamp is used for ACTION_CANCEL below.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            default:
                break;
        }
        // The value returned here decides whether later events of the gesture reach this view. For
        // a non-clickable layout, ACTION_DOWN returns false, so the up or cancel is never
        // recorded.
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
