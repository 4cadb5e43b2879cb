/*
 * Rounded image area that records the lift under a second set of names for subclasses that read
 * rawTouchX, rawTouchY, touchX and touchY.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;

/** Rounded image click area whose subclasses read the touch as rawTouchX/rawTouchY/touchX/touchY. */
public abstract class StyledClickView extends AdClickView {
    protected int rawTouchX;
    protected int rawTouchY;
    protected int touchX;
    protected int touchY;

    public StyledClickView(Context context, int radius) {
        super(context, radius);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super then fills AdClickView's clickRawX and related fields from the same event, so both
        // sets hold equal values before the click runs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }
}
