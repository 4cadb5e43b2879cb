/*
 * Keeps a size-bounded, time-expiring record of downloaded files. Entries live in memory in a
 * LinkedHashMap keyed by a hash of each URL, and on disk in an append-only index file where every
 * change adds one line. init replays that index, creates the cache directory and trims. put moves
 * a finished download into its final path and records it, and isCached checks the map and the
 * download state. trim first drops entries older than expiryMillis, then evicts in map order until
 * the total size fits maxSize. put and init work under the static lock, while isCached reads the
 * map without it.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.HashUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileCacheManager {
    /**
     * Monitor guarding entries and totalSize in put and init; a zero-length array is enough to
     * synchronize on.
     */
    private static final byte[] lock = new byte[0];
    private static FileCacheManager instance = new FileCacheManager();
    /**
     * Insertion-ordered, so the eviction pass in trim deletes the earliest-added keys first;
     * re-putting an existing key keeps its original position.
     */
    private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap();
    /**
     * Only meaningful while trim runs: it is rebuilt from the unexpired entries each time and
     * reset to 0 when no eviction is needed.
     */
    private long totalSize;
    /**
     * 3,072,000 bytes is 3000 KB (3000 × 1024).
     */
    private long maxSize = 3072000;
    /**
     * 259,200,000 ms is 72 hours (72 × 3,600,000).
     */
    private long expiryMillis = 259200000;

    private FileCacheManager() {
        Collections.synchronizedMap(entries);
    }

    public static FileCacheManager getInstance() {
        return instance;
    }

    /**
     * Both paths end in the same encoded name, so this moves the file from the getCachePath
     * directory to the buildFilePath location. It returns false when the source is absent, the
     * rename fails or anything throws.
     */
    private boolean renameCacheFile(Context context, String url) {
        try {
            File overridFile = new File(getCachePath(context, url));
            File file = new File(buildFilePath(context, url));
            if (overridFile.exists()) {
                return overridFile.renameTo(file);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * An incomplete file is deleted through DownloadUtils, so a false result also means the
     * partial file is gone.
     */
    public boolean verifyFile(Context context, String url, long size) {
        boolean result = DownloadUtils.isFileComplete(context, url, size);
        if (!result)
            DownloadUtils.deleteFile(url);
        return result;
    }

    /**
     * Rejects a null context, an empty URL or a non-positive size. Trimming before the lookup
     * means an expired old entry for the same key is removed first, so the URL then takes the
     * new-entry branch.
     */
    public boolean put(Context context, String url, long size) {
        if (context == null) return false;
        if (TextUtils.isEmpty(url)) return false;
        if (size <= 0) return false;
        String fileName = DownloadUtils.encodeName(url);
        String key = HashUtils.hash(url);
        CacheEntry newEntry = createEntry(fileName, key, size);
        synchronized (lock) {
            trim(context);
            CacheEntry oldEntry = entries.get(key);
            if (oldEntry != null) {
                //删除旧文件
                if (!isSizeMatch(oldEntry.size, size)) {
                    oldEntry.state = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 203);
                    oldEntry.updateTime = System.currentTimeMillis();
                    // fileName is derived from the same URL as the old entry, so this removes the
                    // old file at its temp path.
                    deleteFile(context, fileName);
                    appendEntry(context, oldEntry);
                    // On a failed rename the old entry stays in the map carrying its changed
                    // state, and nothing new is stored.
                    if (!renameCacheFile(context, url)) {
                        return false;
                    }
                    store(newEntry, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 172), key, context);
                } else {
                    // Same size: no file is moved; the new entry replaces the old one with a fresh
                    // updateTime and is appended to the index.
                    store(newEntry, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 170), key, context);
                }
            } else {
                // For an unknown key the file must be moved into place before it is recorded.
                if (!renameCacheFile(context, url)) {
                    return false;
                }
                store(newEntry, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 60), key, context);
            }
            return true;
        }
    }

    /**
     * Loading comes before trim so that expiry and the size limit also apply to entries read back
     * from disk.
     */
    public void init(Context context) {
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);
        synchronized (lock) {
            loadIndex(context, entries);
            ensureCacheDir(context);
            trim(context);
        }
    }

    /**
     * The map and the index are updated together, so a replay of the index rebuilds this entry
     * with the same state.
     */
    private void store(CacheEntry entry, String op, String key, Context context) {
        entry.state = op;
        entries.put(key, entry);
        appendEntry(context, entry);
    }

    /**
     * Zero or negative input becomes one minute (60,000 ms); for example, 30 gives 1,800,000 ms.
     */
    public void setExpiryMinutes(int minutes) {
        if (minutes <= 0) {
            expiryMillis = 1000 * 60;
        } else {
            expiryMillis = minutes * 60 * 1000L;
        }
    }

    /**
     * Returns an empty string for a null context or an empty URL. Below API 24 the path points to
     * external storage; if that lookup throws, the cache-directory path is kept.
     */
    private String buildFilePath(Context context, String url) {
        if (context == null) return "";
        if (TextUtils.isEmpty(url)) return "";
        String path = context.getCacheDir() + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 96) + DownloadUtils.encodeName(url);
        if (Build.VERSION.SDK_INT < 24) {
            try {
                path = Environment.getExternalStorageDirectory().getPath() +
                        com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 81) + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 237) + DownloadUtils.encodeName(url);
            } catch (Exception e) {
            }
        }
        return path;
    }

    /**
     * Two passes: expiry first, then size-based eviction over what remains.
     */
    private void trim(Context context) {
        if (entries != null && entries.size() != 0) {
            totalSize = 0L;
            CacheEntry entry;
            Iterator<String> keyIterator = entries.keySet().iterator();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                entry = entries.get(key);
                if (entry != null) {
                    long now = System.currentTimeMillis();
                    long delta = now - entry.updateTime;
                    // An expired entry is dropped only if its file deletes. If deletion fails, the
                    // entry stays in the map but is left out of totalSize.
                    if (delta > expiryMillis) {
                        boolean deleted = deleteFile(context, entry.fileName);
                        if (deleted) {
                            entry.state = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 122);
                            entry.updateTime = System.currentTimeMillis();
                            appendEntry(context, entry);
                            keyIterator.remove();
                        }
                    } else {
                        totalSize += entry.size;
                    }
                }
            }

            int entryCount = entries.size();
            // Example: with the default limit, entries of 2,000,000 and 1,500,000 bytes total
            // 3,500,000, so the first is deleted, the total falls to 1,500,000 and the loop stops.
            // A single remaining entry is never evicted.
            if (totalSize <= maxSize || entryCount <= 1) {
                totalSize = 0L;
            } else {
                Iterator<Map.Entry<String, CacheEntry>> iterator = entries.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, CacheEntry> elem = iterator.next();
                    entry = elem.getValue();
                    if (entry != null) {
                        boolean deleted = deleteFile(context, entry.fileName);
                        if (deleted) {
                            iterator.remove();
                            --entryCount;
                            entry.updateTime = System.currentTimeMillis();
                            entry.state = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 207);
                            appendEntry(context, entry);
                            // The size is subtracted only after a successful delete, so an
                            // undeletable file keeps counting and the loop moves on to the next
                            // entry.
                            totalSize -= entry.size;
                            if (totalSize <= maxSize || entryCount == 1) {
                                break;
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Requires a map entry whose size is within 9 bytes of the given size, plus DownloadUtils
     * confirming the download is complete.
     */
    public boolean isCached(Context context, String url, long size) {
        String key = HashUtils.hash(url);
        CacheEntry entry = entries.get(key);
        return entry != null && isSizeMatch(entry.size, size) && DownloadUtils.isDownloadComplete(context, url, size);
    }

    /**
     * Deletes at DownloadUtils' temp path. File.delete returns false for a missing file, and an
     * exception is also reported as false.
     */
    private boolean deleteFile(Context context, String fileName) {
        boolean ok = false;
        File file = new File(DownloadUtils.getTempPath(context, fileName));

        try {
            ok = file.delete();
        } catch (Exception e) {
            ok = false;
        }
        return ok;
    }

    /**
     * True when the index file already exists or was just created.
     */
    private boolean ensureCacheFile(Context context) {
        if (context == null) return false;
        String indexPath = getIndexPath(context);
        File file = new File(indexPath);
        if (file.exists()) return true;
        try {
            return file.createNewFile();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * A negative value becomes 1024 bytes, and zero gives 0; for example, 500 becomes 512,000
     * bytes.
     */
    public void setMaxSizeKb(int maxKb) {
        if (maxKb < 0) {
            maxSize = 1024;
        } else {
            maxSize = maxKb * 1024L;
        }
    }

    /**
     * The state is left unset here; store assigns it.
     */
    private CacheEntry createEntry(String fileName, String key, long size) {
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.fileName = fileName;
        cacheEntry.key = key;
        cacheEntry.size = size;
        cacheEntry.updateTime = System.currentTimeMillis();
        return cacheEntry;
    }

    /**
     * Below API 24 the directory moves to external storage, and an exception there leaves the path
     * empty so nothing is created. mkdirs also returns false when the directory already exists.
     */
    private boolean ensureCacheDir(Context context) {
        if (context == null) return false;
        String dirPath = context.getCacheDir() + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 63);
        if (Build.VERSION.SDK_INT < 24) {
            dirPath = "";
            try {
                dirPath = Environment.getExternalStorageDirectory().getPath() + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 141) + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 118);
            } catch (Exception e) {
                //ignore
            }
        }
        if (!TextUtils.isEmpty(dirPath)) {
            File dirFile = new File(dirPath);
            try {
                return dirFile.mkdirs();
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Clamped to 1..50: 0 becomes 1 and 80 becomes 50.
     */
    public void setConcurrentDownloads(int concurrentDownloads) {
        if (concurrentDownloads < 1) concurrentDownloads = 1;
        else if (concurrentDownloads > 50) concurrentDownloads = 50;
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(concurrentDownloads);
    }

    /**
     * Location where a finished download waits before renameCacheFile moves it.
     */
    private String getCachePath(Context context, String url) {
        if (context == null) return "";
        if (TextUtils.isEmpty(url)) return "";
        return context.getCacheDir() + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 219) + DownloadUtils.encodeName(url);
    }

    /**
     * The index file sits under the app cache directory on every API level.
     */
    private String getIndexPath(@NonNull Context context) {
        return context.getCacheDir() + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 8) + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 179);
    }

    /**
     * Each line holds five separated fields: state, fileName, key, size and updateTime. The writer
     * opens in append mode, so history accumulates until loadIndex compacts it. Write failures are
     * ignored, so the map and the index can diverge.
     */
    private void appendEntry(Context context, CacheEntry entry) {
        if (context == null) return;
        if (entry == null) return;
        File file = new File(getIndexPath(context));
        boolean ensureCache = ensureCacheFile(context);
        if (ensureCache) {
            Writer output = null;
            String line = entry.state + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 156) + entry.fileName + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 223) + entry.key + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 145) + entry.size + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 71) + entry.updateTime;
            try {
                output = new FileWriter(file, true);
                output.write(line + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 47));
            } catch (Exception exception) {
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Replays the index in order, so for each key the last valid line wins.
     */
    private void loadIndex(Context context, LinkedHashMap<String, CacheEntry> entries) {
        if (context == null) return;
        if (entries == null) return;
        File file = new File(getIndexPath(context));
        if (!file.exists()) {
            ensureCacheFile(context);
        } else {
            Reader inputReader = null;
            try {
                inputReader = new FileReader(file);
                BufferedReader buffReader = new BufferedReader(inputReader);
                String line;
                CacheEntry entry;
                int lint = 0;
                while (true) {
                    line = buffReader.readLine();
                    // readLine yields null at end of file, and TextUtils treats that as empty. A
                    // blank line in the middle also ends the replay.
                    if (TextUtils.isEmpty(line)) {
                        // Rewrite a long index file with only the current entries
                        if (lint > 500 && entries.size() > 0) {
                            boolean deleted = file.delete();
                            if (deleted) {
                                boolean ensureCached = ensureCacheFile(context);
                                if (ensureCached) {
                                    Iterator<String> iterator = entries.keySet().iterator();

                                    while (iterator.hasNext()) {
                                        String url = iterator.next();
                                        entry = (CacheEntry) entries.get(url);
                                        if (entry != null) {
                                            // Every rewritten entry gets the same state string,
                                            // overwriting the state it had in memory.
                                            entry.state = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 4);
                                            appendEntry(context, entry);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }

                    // The counter includes lines later rejected as invalid, so malformed lines
                    // also push toward compaction.
                    ++lint;
                    entry = parseEntry(line);
                    if (!isEntryValid(entry)) {
                        continue;
                    }

                    // Two state values mean the key was removed; any other state inserts or
                    // replaces the entry.
                    if (com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 15).equals(entry.state)) {
                        entries.remove(entry.key);
                    } else if (com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 252).equals(entry.state)) {
                        entries.remove(entry.key);
                    } else {
                        entries.put(entry.key, entry);
                    }
                }
            } catch (Exception exception) {
            } finally {
                // If an exception interrupts the replay, entries read so far are kept.
                if (inputReader != null) {
                    try {
                        inputReader.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * All five fields must be present and the numbers positive, which rejects lines whose numbers
     * failed to parse.
     */
    private boolean isEntryValid(CacheEntry entry) {
        if (entry == null) {
            return false;
        } else {
            return !TextUtils.isEmpty(entry.state) && !TextUtils.isEmpty(entry.fileName) && !TextUtils.isEmpty(entry.key) && entry.size > 0L && entry.updateTime > 0L;
        }
    }

    /**
     * Fields are assigned by position: empty fields and those past the fifth are ignored, and a
     * number that fails to parse stays 0.
     */
    private CacheEntry parseEntry(String line) {
        CacheEntry entry = null;
        String[] elements = line.split(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{ /*无字节数据*/ }, 34));
        if (elements != null) {
            entry = new CacheEntry();

            for (int i = 0; i < elements.length; ++i) {
                String item = elements[i];
                if (!TextUtils.isEmpty(item)) {
                    switch (i) {
                        case 0:
                            entry.state = item;
                            break;
                        case 1:
                            entry.fileName = item;
                            break;
                        case 2:
                            entry.key = item;
                            break;
                        case 3:
                            try {
                                entry.size = Long.parseLong(item);
                            } catch (Exception ignored) {
                            }
                            break;
                        case 4:
                            try {
                                entry.updateTime = Long.parseLong(item);
                            } catch (Exception ignored) {
                            }
                    }
                }
            }
        }

        return entry;
    }

    /**
     * Bounds are strict: for b = 1000, 991 to 1009 match, while 990 and 1010 do not.
     */
    private boolean isSizeMatch(long a, long b) {
        return a > b - 10 && a < b + 10;
    }
}
