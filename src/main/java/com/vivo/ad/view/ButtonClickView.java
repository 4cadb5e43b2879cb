/*
 * Extends the lift recording with the touch point inside the button and the button's size at that
 * moment, so the relative press position can be derived.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;

/** Button of an ad that also keeps the touch point inside it and its own size at the touch. */
public abstract class ButtonClickView extends ActionClickView {
    protected double offsetX;
    protected double offsetY;
    protected int viewWidth;
    protected int viewHeight;

    public ButtonClickView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Kept as doubles without rounding; offsetX divided by viewWidth gives the relative
            // position, for example 30 over 120 is a quarter of the way across.
            offsetX = event.getX();
            offsetY = event.getY();
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
        // super then fills ActionClickView's int coordinates and dispatches the click, so all
        // fields are set before onClick runs.
        return super.onTouchEvent(event);
    }
}
