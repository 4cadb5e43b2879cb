/*
 * Read-only view of a decoded Bitmap together with its width and height.
 */
package tracking.api;

import android.graphics.Bitmap;

/**
 * A bitmap and its size, as a cache loads it.
 */
public interface BitmapProvider {

    int getWidth();

    int getHeight();

    Bitmap getBitmap();
}
