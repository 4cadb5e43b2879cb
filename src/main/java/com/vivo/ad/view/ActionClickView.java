/*
 * Base for ad text buttons. It records the coordinates of the last finger lift so a subclass's
 * onClick can report where the button was pressed. The view registers itself as its own click
 * listener, and the subclass forwards the click to the AdWidgetClickListener.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** Text button of an ad: keeps where the last touch was lifted; subclasses report the click. */
public abstract class ActionClickView extends TextView implements View.OnClickListener {
    protected int rawTouchX;
    protected int rawTouchY;
    protected int touchX;
    protected int touchY;
    protected AdWidgetClickListener clickListener;

    public ActionClickView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is recorded, and before super runs, so the click that super dispatches
        // from this same ACTION_UP already sees these values; raw values are screen coordinates,
        // the others are relative to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }
}
