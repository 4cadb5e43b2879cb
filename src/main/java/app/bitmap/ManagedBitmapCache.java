/*
 * Extends BitmapStore with one CachedBitmapRequest per path and scale and a set of ReusableBitmaps
 * that it creates and tracks. loadBitmap requests the bitmap, then returns the stored request for
 * that key or creates and stores a new one. A prefetch with the flag set, for a key that already
 * has a request, passes that request to the cache manager's cache to load. releaseAll recycles the
 * reusable bitmaps before the store's own releaseAll. release nulls the request map and the
 * manager, after which prefetchBitmap ends in its catch and does nothing.
 */
package app.bitmap;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.HashSet;

import cache.CacheManager;

public class ManagedBitmapCache extends BitmapStore implements BitmapListener, BitmapSource {

    public HashMap<String, CachedBitmapRequest> requests = new HashMap<>();
    public HashSet<ReusableBitmap> reusableBitmaps = new HashSet<>();
    /**
     * Must be set before a prefetch with isLoading true. Otherwise the call fails inside the try
     * and is silently dropped.
     */
    public CacheManager cacheManager;

    public void setCacheManager(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public synchronized void release() {
        super.release();
        this.requests = null;
        this.cacheManager = null;
    }

    @Override
    public void prefetchBitmap(String path, float scale, boolean isLoading) {

        // Only a true flag leads to a load; false returns at once.
        if (!isLoading) {
            return;
        }

        try {
            String key = buildKey(path, scale);
            CachedBitmapRequest cachedBitmapRequest = this.requests.get(key);
            // Keys that loadBitmap has not yet stored a request for are skipped.
            if (cachedBitmapRequest == null) {
                return;
            }
            this.cacheManager.getCache().load(cachedBitmapRequest);
        } catch (Exception e) {
        }

    }

    @Override
    public void releaseAll() {
        // Recycling leaves each ReusableBitmap in the set with a null bitmap, and its allocate can
        // create the bitmap again.
        for (ReusableBitmap reusableBitmap : this.reusableBitmaps) {
            reusableBitmap.recycle();
        }
        super.releaseAll();
    }

    public ReusableBitmap createReusableBitmap(int width, int height, Bitmap.Config config) {
        ReusableBitmap reusableBitmap = new ReusableBitmap(width, height, config);
        this.reusableBitmaps.add(reusableBitmap);
        return reusableBitmap;
    }

    @Override
    public int getBitmapWidth(String path, float scale) {
        return getEntry(path, scale).getWidth();
    }

    @Override
    public int getBitmapHeight(String path, float scale) {
        return getEntry(path, scale).getHeight();
    }

    /**
     * Synchronized so that two callers for the same key share one request.
     */
    public synchronized CachedBitmapRequest loadBitmap(String path, float scale, int level) {
        getBitmap(path, scale, level);
        String key = buildKey(path, scale);
        CachedBitmapRequest cachedBitmapRequest = this.requests.get(key);
        if (cachedBitmapRequest == null) {
            // The constructor calls back into this object's getBitmap and registerListener before
            // the request is stored.
            cachedBitmapRequest = new CachedBitmapRequest(this, path, scale);
            this.requests.put(key, cachedBitmapRequest);
        }
        return cachedBitmapRequest;
    }
}
