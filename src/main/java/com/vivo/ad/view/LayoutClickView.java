/*
 * Base FrameLayout for ad frames. It records the last lift position for the subclass's onClick,
 * which the view registers for itself, and shows a server image fetched from FileCache by its URL.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.ad.model.AdImageInfo;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** Clickable frame of an ad that shows a server image; keeps where the last touch was lifted. */
public abstract class LayoutClickView extends FrameLayout implements View.OnClickListener {
    protected int rawTouchX;
    protected int rawTouchY;
    protected int touchX;
    protected int touchY;
    protected AdWidgetClickListener clickListener;

    public LayoutClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    /** Shows the cached image of the frame. */
    public void setDataToView(AdImageInfo info) {
        // A null info leaves the frame unchanged.
        if (info == null) {
            return;
        }
        // Each call adds another child above any earlier ones.
        ImageView image = new ImageView(getContext());
        // FIT_XY stretches the image to the frame's size, ignoring its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageBitmap(FileCache.getInstance().getBitmap(info.getImageUrl()));
        addView(image);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored before super so a click from this lift sees the new coordinates.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }
}
