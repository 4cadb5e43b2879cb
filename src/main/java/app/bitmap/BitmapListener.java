/*
 * Callback through which a prefetch is requested for a path and scale, with a flag passed along.
 */
package app.bitmap;

public interface BitmapListener {

    void prefetchBitmap(String path, float scale, boolean isPrefetch);

}
