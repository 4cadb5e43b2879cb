/*
 * Holds one bitmap of a fixed width, height and config that can be freed and created again,
 * exposed as a BitmapProvider. Every method locks the instance, so recycle and allocate don't
 * overlap with reads.
 */
package app.bitmap;

import tracking.api.BitmapProvider;

import android.graphics.Bitmap;

public class ReusableBitmap implements BitmapProvider {

    public Bitmap bitmap;
    public int width;
    public int height;
    public Bitmap.Config config;

    public ReusableBitmap(int width, int height, Bitmap.Config config) {
        this.width = width;
        this.height = height;
        this.config = config;
        // So a bitmap exists right after construction.
        allocate();
    }

    @Override
    public synchronized int getHeight() {
        return this.height;
    }

    @Override
    public synchronized int getWidth() {
        return this.width;
    }

    @Override
    public synchronized Bitmap getBitmap() {
        // Returns null between a recycle and the next allocate.
        return this.bitmap;
    }

    public synchronized void recycle() {
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    public synchronized void allocate() {
        // Does nothing while a bitmap exists, so repeated calls create at most one bitmap.
        if (this.bitmap != null) {
            return;
        }
        this.bitmap = Bitmap.createBitmap(this.width, this.height, this.config);
    }
}
