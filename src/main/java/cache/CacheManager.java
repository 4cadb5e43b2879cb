/*
 * Keeps, per bitmap provider, the bitmap it last returned: load asks the provider, then stores or
 * drops the entry, so the map never holds a null bitmap. Each CacheManager has one cache, reached
 * by the field or by getCache.
 */
package cache;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

import tracking.api.BitmapProvider;

/**
 * Holds the cache that bitmap providers are loaded into.
 */
public class CacheManager {

    public final LoadCache cache = new LoadCache();

    public LoadCache getCache() {
        return cache;
    }

    /**
     * The bitmaps last loaded from each provider.
     */
    public static class LoadCache {

        /**
         * Keys match by the provider's equals and hashCode; reads of this public map do not take
         * load's lock.
         */
        public final Map<BitmapProvider, Bitmap> loaded = new HashMap<>();

        /**
         * Takes the provider's current bitmap; a provider without one is dropped.
         */
        public synchronized void load(BitmapProvider provider) {
            Bitmap bitmap = provider.getBitmap();
            if (bitmap == null) {
                // A null bitmap removes any older entry, so a stale bitmap is not kept.
                loaded.remove(provider);
            } else {
                loaded.put(provider, bitmap);
            }
        }
    }
}
