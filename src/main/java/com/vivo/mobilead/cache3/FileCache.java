/*
 * Keeps a process-wide set of disk caches under the context's cache directory: three DiskLruCache
 * stores for data, image and video, plus a plain directory of extracted archives tracked by an
 * in-memory LruCache that maps keys to file paths. Every key a caller passes, such as a URL, is
 * first turned into a hex digest by hashKey, and entries are stored under that digest. initCaches
 * must run before anything else, because each store field stays null until it is opened. Most
 * readers check for a null store and return a neutral value such as false, null, 1, -1 or "".
 * Reads take a snapshot and read its stream 0, closing both in finally blocks, and writes commit
 * through an Editor in writeToCache.
 */
package com.vivo.mobilead.cache3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.unified.base.callback.ResultCallback;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.RequestTask;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class FileCache {
    /**
     * Used as the log tag for every warning and error written by this class.
     */
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 11);

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns the single instance that is created when SingletonHolder is first loaded, so all
     * callers share the same stores and index.
     */
    public static FileCache getInstance() {
        return SingletonHolder.getInstance();
    }

    // 3个磁盘缓存类
    private DiskLruCache imageCache;
    private DiskLruCache videoCache;
    private DiskLruCache dataCache;
    /**
     * Directory of the type-4 store; saveFile and getFilePath build each path as this directory, a
     * separator and the hashed key.
     */
    private File cacheDir;

    // 文件路径的索引缓存
    private LruCache<String, String> indexCache;

    /**
     * Private so the only instance is the one held by SingletonHolder.
     */
    private FileCache() {
    }

    /**
     * Opens the stores with type codes 1 to 4. Data gets 20 MB and image and video get 10 MB each,
     * given to DiskLruCache as byte counts. Type 4 gets 50, which becomes the LruCache maximum
     * counted in entries, since sizeOf is not overridden and LruCache counts each entry as 1.
     */
    public void initCaches(Context ctx) {
        openCache(1, ctx, HexDecryptUtils.decrypt(new byte[]{}, 92), 1, 1, 1024 * 1024 * 20);
        openCache(2, ctx, Base64DecryptUtils.decrypt(new byte[]{}, 84), 1, 1, 1024 * 1024 * 10);
        openCache(3, ctx, Base64DecryptUtils.decrypt(new byte[]{}, 80), 1, 1, 1024 * 1024 * 10);
        openCache(4, ctx, HexDecryptUtils.decrypt(new byte[]{}, 89), 1, 1, 50);
    }

    /**
     * @param type      缓存类型 1 - data   2 - image   3 - video  4 - file
     * @param ctx       Context上下文
     * @param folder    缓存子文件夹名称
     * @param version   缓存版本
     * @param valueSize value的数目
     * @param capacity  最大容量
     */
    private void openCache(int type, Context ctx, String folder, int version, int valueSize, long capacity) {
        // No separator is inserted between the cache directory path and folder, so any separator
        // must come from folder itself.
        String dirPath = ctx.getCacheDir().getAbsolutePath() + folder;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // mkdir creates only the last path level, so the directory is checked again; if it still
        // does not exist, the field for this type keeps its previous value, which is null on the
        // first call.
        if (dir.exists()) {
            try {
                if (type == 1) {
                    dataCache = DiskLruCache.open(dir, version, valueSize, capacity);
                } else if (type == 2) {
                    imageCache = DiskLruCache.open(dir, version, valueSize, capacity);
                } else if (type == 3) {
                    videoCache = DiskLruCache.open(dir, version, valueSize, capacity);
                } else if (type == 4) {
                    cacheDir = dir;
                    // The capacity argument is cast to int and used as the entry limit, which is
                    // 50 when called from initCaches.
                    indexCache = new LruCache<String, String>((int) capacity) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            // LruCache calls this for evictions and also when put replaces a value
                            // or remove drops one. Only evictions, where evicted is true, delete
                            // the old path on disk, so a put that replaces a key's path leaves the
                            // old file in place.
                            LogUtils.w(getTag(), key + Base64DecryptUtils.decrypt(new byte[]{}, 70) + oldValue + HexDecryptUtils.decrypt(new byte[]{}, 106) + newValue);
                            if (evicted) {
                                ZipUtils.deleteAsync(oldValue);
                            }
                        }
                    };
                    // 建立索引
                    File[] list = dir.listFiles();
                    // Rebuilds the index from whatever files are already in the directory, using
                    // each file name as the key, which matches how saveFile names its output. With
                    // 60 files, the first 10 put are evicted during this loop and handed to
                    // ZipUtils.deleteAsync, and the order depends on listFiles.
                    for (File f : list) {
                        indexCache.put(f.getName(), f.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                // A failure to open a DiskLruCache is only logged, so that store's field stays
                // unset and later calls on it take their null-store paths.
                LogUtils.w(TAG, HexDecryptUtils.decrypt(new byte[]{}, 113) + e.getMessage());
            } catch (Exception e) {
                LogUtils.w(TAG, HexDecryptUtils.decrypt(new byte[]{}, 78) + e.getMessage());
            }
        }
    }

    /**
     * Holder class whose static field is initialised when the class is loaded, which happens on
     * the first getInstance call.
     */
    public static class SingletonHolder {
        private static final FileCache instance = new FileCache();

        public static FileCache getInstance() {
            return instance;
        }
    }

    /**
     * putVideo, putImage and putData differ only in which store they pass to writeToCache. Each
     * returns false if that store was never opened or the copy did not commit.
     */
    public boolean putVideo(String key, InputStream inputStream) {
        return writeToCache(videoCache, key, inputStream);
    }

    public boolean putImage(String key, InputStream inputStream) {
        return writeToCache(imageCache, key, inputStream);
    }

    public boolean putData(String key, InputStream inputStream) {
        return writeToCache(dataCache, key, inputStream);
    }

    /**
     * Asks the data store for the file of value 0 under the hashed key without opening a snapshot.
     * If the store was never opened, the resulting exception is caught and the method returns
     * null.
     */
    public File getDataFile(String key) {
        DiskLruCache.Snapshot snapshot = null;
        try {
            String realKey = hashKey(key);
            return dataCache.getFile(realKey, 0);
        } catch (Exception e) {
            LogUtils.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 17) + e.getMessage());
        } finally {
            DiskLruCache.release(snapshot);
        }
        return null;
    }

    /**
     * Reads the whole of value 0 of a data entry into a byte array. Any exception is logged and
     * gives null.
     */
    public byte[] getBytes(String key) {
        DiskLruCache.Snapshot snapshot = null;
        ByteArrayOutputStream out = null;
        InputStream in = null;
        try {
            String realKey = hashKey(key);
            snapshot = dataCache.get(realKey);
            in = snapshot.getInputStream(0);
            if (in != null) {
                out = new ByteArrayOutputStream();
                // The buffer is sized to the recorded entry length, with a floor of 1 so a
                // zero-length entry still has a usable buffer and ends with an empty array. For a
                // 4096-byte entry, one 4096-byte buffer is reused until read returns -1, even if a
                // read returns fewer bytes.
                int size = Math.max((int) snapshot.getLength(0), 1);
                byte[] buffer = new byte[size];
                in.mark(size);
                int len;
                while ((len = in.read(buffer, 0, size)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
                return out.toByteArray();
            }
        } catch (Exception e) {
            LogUtils.w(TAG, HexDecryptUtils.decrypt(new byte[]{}, 115) + e.getMessage());
        } finally {
            // The snapshot is released first, then the output and input streams are closed; each
            // close failure is only logged.
            DiskLruCache.release(snapshot);
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    LogUtils.w(TAG, HexDecryptUtils.decrypt(new byte[]{}, 250) + e.getMessage());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtils.w(TAG, HexDecryptUtils.decrypt(new byte[]{}, 59) + e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Extracts an archive stream into the type-4 directory under the hashed key. If the index
     * already has a path for that key, it returns true without reading the stream. The path is
     * indexed only after ZipUtils.extract reports success, and any exception, including an
     * unopened store, gives false.
     */
    public boolean saveFile(String src, InputStream inputStream) {
        try {
            String realKey = hashKey(src);
            String existPath = indexCache.get(realKey);
            if (!TextUtils.isEmpty(existPath)) {
                return true;
            }
            // 解压目标路径
            String path = cacheDir.getAbsolutePath() + File.separator + realKey;
            // 解压文件
            boolean ret = ZipUtils.extract(path, inputStream);
            if (ret) {
                // 更新索引缓存
                indexCache.put(realKey, path);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Looks up the index first; LruCache.get also marks the entry as recently used, so paths that
     * are read often are the last to be evicted. On a miss it checks the disk directly and
     * re-indexes a file it finds, which covers files present on disk but not in the index. It
     * returns "" when neither place has the file.
     */
    public String getFilePath(String src) {
        String realKey = hashKey(src);
        // 从LruCache中获取文件路径
        String filePath = indexCache.get(realKey);
        if (!TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        filePath = cacheDir.getAbsolutePath() + File.separator + realKey;
        File f = new File(filePath);
        if (f.exists()) {
            filePath = f.getAbsolutePath();
            // 缓存文件路径
            indexCache.put(realKey, filePath);
            return filePath;
        }
        return "";
    }

    public void requestAsyncChecked(String src, int durationMS, ResultCallback callback) {
        // When src is empty or the data store is unopened and a callback exists, the callback gets
        // a null result right away and no task is queued; without a callback, the task is still
        // queued.
        if (TextUtils.isEmpty(src) || dataCache == null) {
            if (callback != null) {
                callback.onResult(src, null);
                return;
            }
        }
        // The request work runs on a ThreadUtils2 thread inside RequestTask, so the callback is
        // invoked from there and not from this call.
        ThreadUtils2.execute(new RequestTask(src, durationMS, callback));
    }

    public void requestAsync(String src, int durationMS, ResultCallback callback) {
        if ((TextUtils.isEmpty(src) || dataCache == null) && callback != null) {
            callback.onResult(src, null);
        }
        ThreadUtils2.execute(new RequestTask(src, durationMS, callback));
    }

    /**
     * hasImage, hasData and isVideoCached each apply hasEntry to one store.
     */
    public boolean hasImage(String key) {
        return hasEntry(imageCache, key);
    }

    public boolean hasData(String key) {
        return hasEntry(dataCache, key);
    }

    public boolean isVideoCached(String key) {
        return hasEntry(videoCache, key);
    }

    public String getCachePath(String src) {
        // Checks for the cached video first and only then asks the video store for the file of
        // value 0, giving "" when nothing is cached.
        return isVideoCached(src) ? videoCache.getFile(hashKey(src), 0).getAbsolutePath() : "";
    }

    /**
     * Returns true only when the key is non-empty, the store is open, the hash is non-empty and
     * the store returns a snapshot. The snapshot is closed at once, since only its presence
     * matters, and any exception is logged and gives false.
     */
    public boolean hasEntry(DiskLruCache cache, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (cache == null) {
            LogUtils.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 177));
            return false;
        }
        String realKey;
        DiskLruCache.Snapshot snapshot = null;
        try {
            realKey = hashKey(key);
            if (TextUtils.isEmpty(realKey)) {
                return false;
            }
            snapshot = cache.get(realKey);
            return snapshot != null ? true : false;
        } catch (IOException e) {
            LogUtils.w(TAG, HexDecryptUtils.decrypt(new byte[]{}, 96) + e.getMessage());
        } catch (Exception e) {
            LogUtils.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 46) + e.getMessage());
        } finally {
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtils.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 203) + e.getMessage());
            }
        }
        return false;
    }

    /**
     * Returns null, not an empty list, for null or empty input. Otherwise it keeps the input order
     * and any duplicates of keys missing from the data store, so [a, b, a] with only b cached
     * gives [a, a].
     */
    public ArrayList<String> filterUncached(ArrayList<String> src) {
        if (src == null || src.isEmpty()) {
            return null;
        }
        ArrayList<String> uncached = new ArrayList<String>();
        for (String url : src) {
            if (!hasData(url)) {
                uncached.add(url);
            }
        }
        return uncached;
    }

    /**
     * Builds the path from the cache directory, fixed segments, the hashed key and a suffix,
     * without asking the image store for the file. A non-empty result is returned only when
     * hasImage is true.
     */
    public String getImagePath(Context ctx, String src) {
        if (hasImage(src)) {
            try {
                String path = ctx.getCacheDir().getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 165) + Base64DecryptUtils.decrypt(new byte[]{}, 193) + hashKey(src) + Base64DecryptUtils.decrypt(new byte[]{}, 11);
                return path;
            } catch (Exception e) {
                LogUtils.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 190) + e.getMessage());
                return "";
            }
        }
        return "";
    }

    /**
     * Same construction as getImagePath, but gated by isVideoCached and using its own fixed
     * segments.
     */
    public String getVideoPath(Context ctx, String src) {
        if (isVideoCached(src)) {
            try {
                String path = ctx.getCacheDir().getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 17) + Base64DecryptUtils.decrypt(new byte[]{}, 229) + hashKey(src) + Base64DecryptUtils.decrypt(new byte[]{}, 246);
                return path;
            } catch (Exception e) {
                LogUtils.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 124) + e.getMessage());
                return "";
            }
        }
        return "";
    }

    /**
     * Decodes only the image bounds of data value 0, with inJustDecodeBounds, so no pixel memory
     * is allocated. When the bytes cannot be decoded, BitmapFactory sets outWidth and outHeight to
     * -1, and that pair is returned as is.
     */
    public int[] getImageSize(String src) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }

        if (dataCache == null) {
            LogUtils.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 31));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        try {
            String realKey = hashKey(src);
            snapshot = dataCache.get(realKey);
            if (snapshot == null) {
                return null;
            }
            in = snapshot.getInputStream(0);

            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, opt);
            return new int[]{opt.outWidth, opt.outHeight};
        } catch (Exception e) {
            LogUtils.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 122) + e.getMessage());
        } finally {
            // The stream is closed before the snapshot, and each close is in its own try block so
            // that one failure does not skip the other.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                LogUtils.w(TAG, HexDecryptUtils.decrypt(new byte[]{}, 199) + e.getMessage());
            }

            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtils.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 165) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Returns what in.available() reports for value 0, meaning the bytes the stream says are
     * readable without blocking, not a stored length. It returns -1 for an empty src, an unopened
     * store, a missing entry, a null stream or any exception.
     */
    public int getFileSize(String src) {
        if (TextUtils.isEmpty(src)) {
            return -1;
        }
        InputStream in = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            if (dataCache == null) {
                return -1;
            }
            snapshot = dataCache.get(hashKey(src));
            if (snapshot == null) {
                return -1;
            }
            in = snapshot.getInputStream(0);
            if (in == null) {
                return -1;
            }
            return in.available();
        } catch (Exception e) {
            LogUtils.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 201) + e.getMessage());
        } finally {
            try {
                IoUtils.closeQuietly(in, snapshot);
            } catch (Exception e) {
                LogUtils.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 13) + e.getMessage());
            }
        }
        return -1;
    }

    public int getSampleSize(String src, float reqWidth, float reqHeight) {
        // Returns 1, meaning decode at full size, when there is nothing to look up or no target
        // size is given.
        if (TextUtils.isEmpty(src) || (reqWidth == 0 && reqHeight == 0)) {
            return 1;
        }

        if (dataCache == null) {
            LogUtils.w(TAG, HexDecryptUtils.decrypt(new byte[]{}, 115));
            return 1;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            String realKey = hashKey(src);
            snapshot = dataCache.get(realKey);
            // 尽量原图显示
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                // Uses float division floored per axis. A 1000x600 image with a 300x300 request
                // gives floor(3.33) = 3 and floor(2.0) = 2, so the minimum is 2. If either request
                // dimension is 0, its factor is 1, so the minimum is at most 1 and the result is
                // 1.
                int widthOffset = (reqWidth == 0 ? 1 : (int) Math.floor(options.outWidth / reqWidth));
                int heightOffset = (reqHeight == 0 ? 1 : (int) Math.floor(options.outHeight / reqHeight));
                int sampleScale = Math.min(widthOffset, heightOffset);
                // Factors of 0 or 1, which come from an image smaller than the request, and
                // negative factors from a failed bounds decode, all fall through to return 1.
                if (sampleScale > 1) {
                    return sampleScale;
                }
            }
        } catch (Exception e) {
            LogUtils.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 125) + e.getMessage());
        } finally {
            // 关闭流和快照
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                LogUtils.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 248) + e.getMessage());
            }

            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtils.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 36) + e.getMessage());
            }
        }
        return 1;
    }

    /**
     * Decodes data value 0 as a full bitmap. It returns null when src is empty, the store is
     * unopened, the entry is missing or the decode fails.
     */
    public Bitmap getScaledBitmap(String src, int scaleSize) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }

        if (dataCache == null) {
            LogUtils.w(TAG, HexDecryptUtils.decrypt(new byte[]{}, 177));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            String realKey = hashKey(src);
            snapshot = dataCache.get(realKey);
            Bitmap bitmap = null;
            // 采样率大于1时按采样率解码
            if (snapshot != null) {
                if (scaleSize > 1) {
                    inputStream = snapshot.getInputStream(0);
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    // BitmapFactory rounds inSampleSize down to a power of two, so a scaleSize of
                    // 3 decodes at half width and half height.
                    options.inSampleSize = scaleSize;
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                } else {
                    inputStream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            }
            return bitmap;
        } catch (Exception e) {
            LogUtils.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 254) + e.getMessage());
        } finally {
            // 关闭流和快照
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                LogUtils.w(TAG, HexDecryptUtils.decrypt(new byte[]{}, 89) + e.getMessage());
            }
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtils.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 110) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Decodes data value 0 at full size with no options. It returns null for an empty src, an
     * unopened store, a missing entry, undecodable bytes or an exception.
     */
    public Bitmap getBitmap(String src) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        if (dataCache == null) {
            LogUtils.w(TAG, HexDecryptUtils.decrypt(new byte[]{}, 209));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            String realKey = hashKey(src);
            snapshot = dataCache.get(realKey);
            Bitmap bitmap = null;
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
            return bitmap;
        } catch (Exception e) {
            LogUtils.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 205) + e.getMessage());
        } finally {
            // 关闭流和快照
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                LogUtils.w(TAG, HexDecryptUtils.decrypt(new byte[]{}, 0) + e.getMessage());
            }
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtils.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 103) + e.getMessage());
            }
        }
        return null;
    }

    // 写入磁盘缓存
    public boolean writeToCache(DiskLruCache cache, String key, InputStream src) {
        // Copies src into value 0 of the hashed key and returns true only after commit. Closing
        // the buffered wrapper in finally also closes the caller's stream, so that stream cannot
        // be reused after this call.
        if (cache == null) {
            LogUtils.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 119));
            return false;
        }
        String realKey = hashKey(key);
        DiskLruCache.Editor editor = null;
        OutputStream outputStream = null;
        boolean success = false;
        BufferedInputStream in = null;
        try {
            editor = cache.edit(realKey);
            if (editor != null) {
                // If edit gives no editor, nothing is written and success stays false, but the
                // store is still flushed below.
                OutputStream os = editor.newOutputStream(0);
                outputStream = new BufferedOutputStream(os, 8 * 1024);
                in = new BufferedInputStream(src, 8 * 1024);
                int bytes;
                // Each single-byte read and write is served from an 8 KB buffer, so the underlying
                // streams move data in 8 KB chunks.
                while ((bytes = in.read()) != -1) {
                    outputStream.write(bytes);
                }
                outputStream.flush();
                // 提交写入
                editor.commit();
                // success is set only after commit returns, so an exception thrown by commit
                // leaves the result false.
                success = true;
            }
            cache.flush();
        } catch (IOException e) {
            LogUtils.w(TAG, HexDecryptUtils.decrypt(new byte[]{}, 23) + e.getMessage());
            // On an I/O failure, the open edit is aborted so a partly written value is not kept.
            // Other exceptions are only logged.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception e2) {
                    LogUtils.w(TAG, HexDecryptUtils.decrypt(new byte[]{}, 22) + e.getMessage());
                }
            }
        } catch (Exception e) {
            LogUtils.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 86) + e.getMessage());
        } finally {
            try {
                IoUtils.closeQuietly(outputStream);
                IoUtils.closeQuietly(in);
            } catch (Exception e) {
                LogUtils.w(TAG, HexDecryptUtils.decrypt(new byte[]{}, 88) + e.getMessage());
            }
        }
        return success;
    }

    /**
     * 通过HashKey来区别url
     *
     * @param key URL
     * @return HashKey
     */
    public String hashKey(String key) {
        // Maps a key to the lowercase hex digest of its bytes in the platform default charset, so
        // non-ASCII keys depend on that charset. An empty key gives "". If the digest cannot be
        // computed, the decimal String.hashCode is used instead, which can be negative, such as
        // "-12345".
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 63));
            mDigest.update(key.getBytes());
            cacheKey = bytesToHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        } catch (Exception e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    // 字节数组转十六进制字符串
    private String bytesToHex(byte[] bytes) {
        // Writes two lowercase hex digits per byte, so the output is twice the input length. 0xFF
        // & b turns a signed byte into 0 to 255, so -1 becomes "ff", and 10 gives "a", which is
        // padded to "0a".
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
