/*
 * Each entry file starts with an 8-byte write time followed by the value's UTF-8 bytes. The file's
 * last-modified time serves as the recency clock: put sets it by writing, get refreshes it by
 * reading, and trim deletes the oldest first. Expiry is measured from the stored write time, so
 * reading an entry never extends its life. Every public method is synchronized on the instance,
 * and trim runs inside put under the same lock. Instances come only from DiskCacheBuilder.
 */
package com.vivo.mobilead.diskcache;

import android.content.Context;

import com.vivo.mobilead.util.HashUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A key/value cache in one folder: one file per key (named by the key's hash and {@link #ENTRY_SUFFIX}) holding
 * the time it was written and the value. Values older than the time to live count as expired; when the entries
 * grow past the maximum size the least recently used go first. Other files in the folder are left alone.
 */
public class DiskCache {
    /**
     * Only files ending in this suffix are treated as entries, so entries(), clear() and trim()
     * leave other files in the folder untouched.
     */
    private static final String ENTRY_SUFFIX = ".entry";
    private final File dir;
    /**
     * Zero or less means values never expire, because get only flags an entry as expired when
     * ttlMs > 0.
     */
    private final long ttlMs;
    /**
     * Limit in bytes on the total length of entry files, enforced after each put.
     */
    private final long maxSize;

    private DiskCache(File dir, long ttlMs, long maxSize) {
        this.dir = dir;
        this.ttlMs = ttlMs;
        this.maxSize = maxSize;
        // The result is ignored; if the folder can't be made, writes fail and put deletes the
        // partial file.
        dir.mkdirs();
    }

    private File file(String key) {
        // The key itself is not stored; an entry is found only through the file name built from
        // the key's hash.
        return new File(dir, HashUtils.hash(key) + ENTRY_SUFFIX);
    }

    private File[] entries() {
        return dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.getName().endsWith(ENTRY_SUFFIX);
            }
        });
    }

    /** The entry of key, expired or not; null when there is none. */
    public synchronized CacheEntry2 get(String key) {
        File f = file(key);
        if (!f.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            // The first 8 bytes are the time put wrote the entry.
            long writtenAt = in.readLong();
            // The value is everything after the 8-byte write time.
            byte[] data = new byte[(int) f.length() - 8];
            in.readFully(data);
            // Marks the entry as recently used so trim deletes it later than unread entries.
            f.setLastModified(System.currentTimeMillis());
            // With a 60 s ttl (60000 ms), an entry written at T and read at T+61000 is expired,
            // since 61000 > 60000.
            boolean expired = ttlMs > 0 && System.currentTimeMillis() - writtenAt > ttlMs;
            return new CacheEntry2(new String(data, StandardCharsets.UTF_8), expired);
        } catch (IOException e) {
            // An unreadable entry file is removed, so the next get returns null at once instead of
            // failing again.
            f.delete();
            return null;
        }
    }

    /** The value of key; null when there is none, or when checkTtl and it has expired (it is dropped then). */
    public synchronized String getAsString(String key, boolean checkTtl) {
        // An expired entry is still returned by get, which also refreshes its last-modified time
        // before remove drops it here.
        CacheEntry2 entry = get(key);
        if (entry == null) {
            return null;
        }
        if (checkTtl && entry.isExpired()) {
            // Drops the expired file so later reads and trim no longer count it.
            remove(key);
            return null;
        }
        return entry.getData();
    }

    public synchronized void put(String key, CacheEntry entry) {
        File f = file(key);
        // FileOutputStream truncates any existing entry, so put replaces the old value and resets
        // its write time.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
            // The write time goes first, and get reads the first 8 bytes as this time.
            out.writeLong(System.currentTimeMillis());
            out.write(entry.getData() == null ? new byte[0] : entry.getData().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Removes a partially written file so get never reads a truncated entry.
            f.delete();
            return;
        }
        // Trimming after the write can delete older entries to make room for this one.
        trim();
    }

    public synchronized void remove(String key) {
        file(key).delete();
    }

    public synchronized void clear() {
        // Only entry files are deleted; the folder and any other files in it remain.
        File[] files = entries();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /**
     * Evicts least recently used entries until their total size is at most maxSize.
     */
    private void trim() {
        File[] files = entries();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // Oldest last-modified first, so the least recently read or written entries are deleted
        // first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // The loop stops one short of the end, so the newest entry is always kept even when it
        // alone exceeds maxSize; with maxSize 100 and files of 40 (oldest), 50 and 30 bytes, the
        // total is 120, so the 40-byte file goes and 80 remains.
        for (int i = 0; total > maxSize && i < files.length - 1; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    /** Builds a DiskCache; without settings: the app's cache folder, no expiry, 10 MB. */
    public static class DiskCacheBuilder {
        private final Context context;
        private File cacheDir;
        private int ttlSeconds;
        /**
         * 10 × 1024 × 1024 = 10485760 bytes.
         */
        private long maxSize = 10 * 1024 * 1024;

        public DiskCacheBuilder(Context context) {
            this.context = context;
        }

        public DiskCacheBuilder setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        /** Time to live of a value, in seconds. */
        public DiskCacheBuilder setTtl(int ttlSeconds) {
            this.ttlSeconds = ttlSeconds;
            return this;
        }

        /** Largest size of the entries, in bytes. */
        public DiskCacheBuilder setMaxSize(long maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public DiskCache build() {
            // Seconds become milliseconds in a long, so setTtl(60) gives 60000; a null folder
            // falls back to the context's cache directory.
            return new DiskCache(cacheDir != null ? cacheDir : context.getCacheDir(), ttlSeconds * 1000L, maxSize);
        }
    }
}
