/*
 * Supplies bitmaps and their sizes by path and scale, registers listeners per path and scale, and
 * takes prefetch requests. ManagedBitmapCache implements it.
 */
package app.bitmap;

import android.graphics.Bitmap;

public interface BitmapSource {

    void prefetchBitmap(String path, float scale, boolean prefetch);

    Bitmap getBitmap(String path, float scale, int level);

    int getBitmapWidth(String path, float scale);

    void registerListener(String path, float scale, BitmapListener listener);

    int getBitmapHeight(String path, float scale);
}
