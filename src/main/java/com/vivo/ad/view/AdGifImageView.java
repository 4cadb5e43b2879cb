/*
 * ImageView that decodes image bytes or a cached file with ImageDecoder, plays the result if it is
 * animated, and falls back to BitmapFactory when decoding throws. An optional colour is painted
 * over the finished image on every draw.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.nio.ByteBuffer;

/** ImageView that also plays an animated GIF given as bytes, optionally with a colour laid over it. */
public class AdGifImageView extends ImageView {
    /**
     * An ARGB colour; 0, fully transparent, means nothing is painted.
     */
    private int overlayColor;

    public AdGifImageView(Context context) {
        super(context);
    }

    /** Shows the GIF in data (file is where it is cached, read when data is null); a still image when not animated. */
    public void setGifData(byte[] data, File file) {
        try {
            // Bytes take priority, and the file is read only when data is null.
            ImageDecoder.Source source = data != null ? ImageDecoder.createSource(ByteBuffer.wrap(data))
                    : ImageDecoder.createSource(file);
            Drawable drawable = ImageDecoder.decodeDrawable(source);
            setImageDrawable(drawable);
            // An animated drawable shows only its first frame until start is called.
            if (drawable instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) drawable).start();
            }
        } catch (Exception e) {
            Bitmap bitmap = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length)
                    : file != null ? BitmapFactory.decodeFile(file.getPath()) : null;
            if (bitmap != null) setImageBitmap(bitmap);
        }
    }

    /** A colour drawn over the image (0 = none). */
    public void setGifRoundWithOverlayColor(int color) {
        overlayColor = color;
        // Redraws at once so the new overlay appears without waiting for another change.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Painted after the image so it covers it; a half-transparent colour tints the image
        // rather than hiding it.
        if (overlayColor != 0) canvas.drawColor(overlayColor);
    }
}
