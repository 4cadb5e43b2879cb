/*
 * Caches decoded bitmaps by path and scale. getBitmap finds or creates a CacheEntry under a key
 * built from both values, and that entry decodes the given bytes. If those bytes fail to decode,
 * the entry reads the file at its path through a new ByteCache, then scales or resizes the result.
 * Each entry holds its bitmap only weakly, so a bitmap that is collected or recycled is decoded
 * again on the next call. The entry map is guarded by the cache's lock, and each entry's decode is
 * guarded by the entry's own lock.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BitmapCache {

    /**
     * Keyed by makeKey. This class never removes entries, so the map grows with each new path and
     * scale pair.
     */
    public HashMap<String, CacheEntry> entries = new HashMap<String, CacheEntry>();

    public String makeKey(String path, float scale) {
        // For example, path "a.png" with scale 1.5 gives "a.png_1.5". Two scales that print the
        // same share one entry.
        return path + "_" + scale;
    }

    public Bitmap getBitmap(String path, float scale, int width, int height, byte[] data) {
        // Width and height only count when the entry is first created. A later call with other
        // sizes gets the entry already made for that key.
        return getOrCreateEntry(path, scale, width, height).decode(data);
    }

    public final CacheEntry getOrCreateEntry(String path, float scale, int width, int height) {
        String key = makeKey(path, scale);
        synchronized (this) {
            // The check and the insert happen under one lock, so two threads asking for the same
            // key receive the same entry.
            if (this.entries.get(key) == null) {
                this.entries.put(key, new CacheEntry(path, scale, width, height));
            }
            return this.entries.get(key);
        }
    }

    public class CacheEntry {
        public String path;
        public WeakReference<Bitmap> bitmapRef;
        public float scale;
        public int width;
        public int height;

        public CacheEntry(String path, float scale, int width, int height) {
            this.path = path;
            this.scale = scale;
            this.width = width;
            this.height = height;
        }

        public synchronized Bitmap decode(byte[] data) {
            WeakReference<Bitmap> weakReference = this.bitmapRef;
            if (weakReference != null) {
                Bitmap bitmap = weakReference.get();
                // A live, unrecycled bitmap is returned without looking at data, so data may be
                // null once a bitmap is held.
                if (!(bitmap == null || bitmap.isRecycled())) {
                    return bitmap;
                }
            }
            if (data == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // If the passed bytes don't decode, the file at path is read instead. A fresh
            // ByteCache is made each time, so those file bytes are not kept between calls.
            if (bitmap == null) {
                byte[] fileBytes = new ByteCache().getBytes(this.path);
                if (fileBytes != null) {
                    bitmap = BitmapFactory.decodeByteArray(fileBytes, 0, fileBytes.length);
                }
            }
            if (bitmap == null) {
                return null;
            }
            // An unset scale or a 480x854 target is resized to exactly width x height;
            // otherwise the scale factor is applied.
            if (this.scale != -1.0f && !(this.width == 480 && this.height == 854)) {
                // A scale of exactly 1 leaves the decoded bitmap as is. For example, scale 0.5 on
                // a 200x100 bitmap gives 100x50.
                if (this.scale != 1.0f) {
                    Matrix matrix = new Matrix();
                    float factor = this.scale;
                    matrix.postScale(factor, factor);
                    Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    // The source is recycled once the scaled copy exists, so only one of the two
                    // bitmaps stays allocated.
                    bitmap.recycle();
                    bitmap = scaledBitmap;
                }
            } else if (bitmap.getWidth() != this.width || bitmap.getHeight() != this.height) {
                // For example, a 960x1708 decode with width 480 and height 854 becomes exactly
                // 480x854, ignoring the scale.
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, this.width, this.height, true);
                bitmap.recycle();
                bitmap = resizedBitmap;
            }
            // Only a weak reference is kept, so the caller's own reference is what keeps the
            // bitmap alive.
            this.bitmapRef = new WeakReference<Bitmap>(bitmap);
            return this.bitmapRef.get();
        }
    }
}
