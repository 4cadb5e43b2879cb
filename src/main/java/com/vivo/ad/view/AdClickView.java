/*
 * Image area of an ad built on AdGifImageView. It records the last lift position for the
 * subclass's onClick and clips every draw to a rounded rectangle. Images arrive as bytes or a
 * cached file through three equivalent entry points that all go to setGifData.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

import java.io.File;

/**
 * Image click area of an ad: clips its image to rounded corners, keeps where the last touch was
 * lifted, and lets the subclass turn the click into an AdClickInfo for {@link #clickListener}.
 */
public abstract class AdClickView extends AdGifImageView implements View.OnClickListener {
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected AdWidgetClickListener clickListener;
    /**
     * Eight values, an x and a y radius for each corner in turn, as Path.addRoundRect expects.
     */
    private final float[] radii;
    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();

    public AdClickView(Context context, int radius) {
        // One radius is repeated into all eight slots, so every corner gets the same circular
        // rounding.
        this(context, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    public AdClickView(Context context, float[] radii) {
        super(context);
        this.radii = radii;
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * setImageData, loadImage and setGif all do the same thing.
     */
    public void setImageData(byte[] data, File file) {
        setGifData(data, file);
    }

    public void loadImage(byte[] data, File file) {
        setGifData(data, file);
    }

    public void setGif(byte[] data, File file) {
        setGifData(data, file);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored before super so the click dispatched from this ACTION_UP sees the current
        // coordinates.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An array of any other length skips clipping, so the image is drawn with square corners.
        if (radii != null && radii.length == 8) {
            // The rectangle is rebuilt on every draw because the view's size can change between
            // draws.
            clipRect.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(clipRect, radii, Path.Direction.CW);
            // The clip is set before super.onDraw, so both the image and the overlay colour that
            // AdGifImageView paints afterwards stay inside the rounded shape.
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
