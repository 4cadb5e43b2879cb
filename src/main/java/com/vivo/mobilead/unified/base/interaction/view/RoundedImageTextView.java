/*
 * Layers a text label over a full-size image inside a frame, and can clip both to one rectangle
 * with separately rounded corners. Both children fill the frame, and the text is added second so
 * it draws above the image. The radius setters only store values that draw() reads, so a change
 * shows on the next draw pass. The IView methods pass the virtual-view framework's measure and
 * layout calls to the standard View ones, and the other setters forward styling to one child.
 */
package com.vivo.mobilead.unified.base.interaction.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.VOpenLog;

import java.io.File;

public class RoundedImageTextView extends FrameLayout implements IView {
    private NativeImageImp imageView;
    private TextView textView;
    private int borderTopLeftRadius = 0;
    private int borderTopRightRadius = 0;
    private int borderBottomLeftRadius = 0;
    private int borderBottomRightRadius = 0;
    private Path clipPath = new Path();
    private RectF clipRect = new RectF();

    public RoundedImageTextView(Context context) {
        super(context);
        this.imageView = new NativeImageImp(context);
        // -1 is MATCH_PARENT, and FIT_XY below stretches the picture to fill the whole frame
        // without keeping its aspect ratio.
        LayoutParams imageParams = new LayoutParams(-1, -1);
        imageParams.gravity = Gravity.CENTER;
        addView(this.imageView, imageParams);

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        this.textView = new TextView(context);

        // Transparent so the image shows behind the glyphs; setTvBg can replace it.
        this.textView.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams textParams = new LayoutParams(-1, -1);
        textParams.gravity = Gravity.CENTER;
        addView(this.textView, textParams);

        // A FrameLayout is flagged not to draw by default, which lets the framework skip its
        // draw() and go straight to the children; clearing the flag makes the overridden draw()
        // run, so the corner clip applies.
        setWillNotDraw(false);
    }

    public void loadImage(byte[] data, File file) {
        this.imageView.decode2Src(data, file);

    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // With all four radii at zero no clip path is built.
            if (borderTopLeftRadius == 0 && borderTopRightRadius == 0 && borderBottomLeftRadius == 0 && borderBottomRightRadius == 0) {
                super.draw(canvas);
            } else {
                // The clip uses the measured size, so it matches the view only after a measure
                // pass.
                clipRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
                clipPath.reset();
                // addRoundRect takes x/y pairs in the order top-left, top-right, bottom-right,
                // bottom-left, so bottom-right fills slots 4–5. For example, radii 8, 8, 0, 0
                // round only the two top corners.
                float[] rad = new float[8];
                rad[0] = rad[1] = borderTopLeftRadius;
                rad[2] = rad[3] = borderTopRightRadius;
                rad[4] = rad[5] = borderBottomRightRadius;
                rad[6] = rad[7] = borderBottomLeftRadius;
                clipPath.addRoundRect(clipRect, rad, Path.Direction.CCW);
                canvas.save();
                canvas.clipPath(clipPath);
                super.draw(canvas);
            }
        } catch (Exception e) {
            // A failure while drawing is logged as a warning rather than thrown, so the frame may
            // be left partly drawn.
            String message = "" + e.getMessage();

            VOpenLog.w(HexDecryptUtils.decrypt(new byte[0],144), message);
        }
    }

    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    /**
     * Calls onMeasure directly, unlike measureComponent, so View.measure's caching and bookkeeping
     * are skipped.
     */
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    public void setBorderBottomLeftRadius(int borderBottomLeftRadius) {
        this.borderBottomLeftRadius = borderBottomLeftRadius;
    }

    public void setBorderBottomRightRadius(int borderBottomRightRadius) {
        this.borderBottomRightRadius = borderBottomRightRadius;
    }

    public void setBorderTopLeftRadius(int borderTopLeftRadius) {
        this.borderTopLeftRadius = borderTopLeftRadius;
    }

    public void setBorderTopRightRadius(int borderTopRightRadius) {
        this.borderTopRightRadius = borderTopRightRadius;
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    public void setEllipsize(TextUtils.TruncateAt truncateAt) {
        textView.setEllipsize(truncateAt);
    }

    /**
     * Places the text inside its own view, not the children within the frame.
     */
    public void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public void setLines(int lines) {
        textView.setLines(lines);
    }

    public void setMaxEms(int maxEms) {
        textView.setMaxEms(maxEms);
    }

    public void setMaxHeight(int maxHeight) {
        textView.setMaxHeight(maxHeight);
    }

    public void setMaxLines(int maxLines) {
        textView.setMaxLines(maxLines);
    }

    public void setMaxWidth(int maxWidth) {
        textView.setMaxWidth(maxWidth);
    }

    public void setPaintFlags(int flags) {
        textView.setPaintFlags(flags);
    }

    public void setPicBg(Bitmap icon) {
        imageView.setImageBitmap(icon);
    }

    /**
     * Replaces the FIT_XY set in the constructor.
     */
    public void setScaleType(ImageView.ScaleType type) {
        imageView.setScaleType(type);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTvBg(int bg) {
        textView.setBackgroundColor(bg);
    }

    public void setTypeface(Typeface tf, int style) {
        textView.setTypeface(tf, style);
    }

    public void setLineSpacing(float add, float mult) {
        textView.setLineSpacing(add, mult);
    }
}
