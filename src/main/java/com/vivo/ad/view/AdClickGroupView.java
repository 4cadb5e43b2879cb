/*
 * Base for clickable ad groups laid out as a RelativeLayout. It records where the last finger lift
 * happened so the subclass's onClick, which the view registers for itself, can pass that position
 * to the AdWidgetClickListener.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** Clickable group of an ad: keeps where the last touch was lifted; subclasses report the click. */
public abstract class AdClickGroupView extends RelativeLayout implements View.OnClickListener {
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected AdWidgetClickListener clickListener;

    public AdClickGroupView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The fields are filled before super handles the event, so a click triggered by this lift
        // reads the new coordinates; raw values are on screen, the others local.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }
}
