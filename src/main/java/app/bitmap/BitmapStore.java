/*
 * Keeps one Entry per path-and-scale key, created on first request and reused after that. Each
 * Entry decodes its bitmap lazily and decodes it again once it has been recycled. getBitmap is the
 * main path: look up the entry, load it, then notify listeners when the level is above 0.
 * releaseAll recycles every bitmap but keeps the entries and their listeners, while release also
 * drops the entries, so the listeners registered on them are lost.
 */
package app.bitmap;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Bitmaps addressed by path and scale, decoded from their files (through ByteCache and
 * BitmapCache) and held until released. Listeners of a key are told when its bitmap is asked for
 * at a level above 0 (prefetchBitmap true) and when it is released (false).
 */
public abstract class BitmapStore {

    public final BitmapCache decoder = new BitmapCache();
    public final ByteCache files = new ByteCache();
    /**
     * Guarded by the store's monitor; getEntry and the snapshot in releaseAll touch it only under
     * that lock.
     */
    public HashMap<String, Entry> entries = new HashMap<>();

    public String buildKey(String path, float scale) {
        return decoder.makeKey(path, scale);
    }

    /**
     * Synchronized on the store, so two threads asking for the same key share one Entry.
     */
    public synchronized Entry getEntry(String path, float scale) {
        String key = buildKey(path, scale);
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(path, scale);
            entries.put(key, entry);
        }
        return entry;
    }

    public Bitmap getBitmap(String path, float scale, int level) {
        Entry entry = getEntry(path, scale);
        Bitmap bitmap = entry.load();
        // Level 0 loads without telling anyone; any positive level also tells the listeners, even
        // when the bitmap was already loaded.
        if (level > 0) {
            entry.notifyListeners(true);
        }
        return bitmap;
    }

    public void registerListener(String path, float scale, BitmapListener listener) {
        Entry entry = getEntry(path, scale);
        synchronized (entry) {
            entry.listeners.add(listener);
        }
    }

    /**
     * Frees every bitmap; they are decoded again when next asked for.
     */
    public void releaseAll() {
        List<Entry> all;
        synchronized (this) {
            // The entries are copied under the lock, then unloaded and announced outside it, so
            // listeners are called without the store's lock held.
            all = new ArrayList<>(entries.values());
        }
        for (Entry entry : all) {
            entry.unload();
            entry.notifyListeners(false);
        }
        files.clear();
    }

    public synchronized void release() {
        releaseAll();
        entries.clear();
    }

    public class Entry {
        public final String path;
        public final float scale;
        public Bitmap bitmap;
        public final List<BitmapListener> listeners = new ArrayList<>();

        public Entry(String path, float scale) {
            this.path = path;
            this.scale = scale;
        }

        public synchronized Bitmap load() {
            // A recycled bitmap counts as absent, so an entry unloaded by releaseAll decodes again
            // on its next load.
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = decoder.getBitmap(path, scale, 0, 0, files.getBytes(path));
            }
            return bitmap;
        }

        public synchronized void unload() {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }

        public void notifyListeners(boolean loaded) {
            List<BitmapListener> copy;
            synchronized (this) {
                // The listeners are copied under the entry's lock and called outside it, so a
                // listener may register another one while being notified.
                copy = new ArrayList<>(listeners);
            }
            for (BitmapListener listener : copy) {
                listener.prefetchBitmap(path, scale, loaded);
            }
        }

        public int getWidth() {
            // Loads the bitmap to measure it, so asking for a size may decode; the result is 0
            // when decoding gives null.
            Bitmap b = load();
            return b == null ? 0 : b.getWidth();
        }

        public int getHeight() {
            Bitmap b = load();
            return b == null ? 0 : b.getHeight();
        }
    }
}
