/*
 * Binds one path and scale to a BitmapSource so the pair can be handed out as a BitmapProvider.
 * Size and bitmap queries and prefetch calls are all forwarded to the source.
 */
package app.bitmap;

import tracking.api.BitmapProvider;

import android.graphics.Bitmap;

public class CachedBitmapRequest implements BitmapProvider, BitmapListener {

    public BitmapSource source;
    public String path;
    public float scale;

    public CachedBitmapRequest(BitmapSource source, String path, float scale) {
        this.source = source;
        this.path = path;
        this.scale = scale;
        // Asks the source for the bitmap at level 1 once during construction and discards the
        // result. Only then does it register itself as the listener for this path and scale.
        this.source.getBitmap(path, scale, 1);
        this.source.registerListener(path, scale, this);
    }

    @Override
    public int getHeight() {
        return this.source.getBitmapHeight(this.path, this.scale);
    }

    @Override
    public int getWidth() {
        return this.source.getBitmapWidth(this.path, this.scale);
    }

    @Override
    public Bitmap getBitmap() {
        // Reads after construction ask at level 0.
        return this.source.getBitmap(this.path, this.scale, 0);
    }

    @Override
    public void prefetchBitmap(String path, float scale, boolean loading) {
        this.source.prefetchBitmap(path, scale, loading);
    }
}
