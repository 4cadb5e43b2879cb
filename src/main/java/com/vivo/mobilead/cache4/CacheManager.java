/*
 * Keeps one process-wide DiskCache behind a singleton. init builds it once, using a directory
 * chosen from permission and storage checks, and get, put, remove, clear and getString then
 * forward to it. The cache and its flag are static, so every CacheManager reference and the static
 * getCache share the same instance. Before init has run, each accessor returns null or "", or does
 * nothing.
 */
package com.vivo.mobilead.cache4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.diskcache.CacheEntry;
import com.vivo.mobilead.diskcache.CacheEntry2;
import com.vivo.mobilead.diskcache.DiskCache;
import com.vivo.mobilead.util.DeviceInfo;

import java.io.File;

/**
 * 缓存管理类
 */
public class CacheManager {
    private static DiskCache cache;
    /**
     * Set once by init and never reset, so any later init call with a different ttl or size has no
     * effect.
     */
    private static boolean initialized = false;

    public static CacheManager getInstance(){
        return CacheManager.InstanceHolder.getInstance();
    }


    /**
     * Gated on the flag rather than on the field, so this returns null until init has been
     * entered.
     */
    public static DiskCache getCache(){
        if(!initialized){
            return null;
        }
        return cache;
    }


    /**
     * Null or empty keys are ignored, and before init the call does nothing.
     */
    public void remove(String key) {
        if(cache != null && !TextUtils.isEmpty(key)){
            cache.remove(key);
        }
    }

    /**
     * @param context
     * @param ttl     缓存的ttl
     * @param size    磁盘缓存大小
     */
    public synchronized void init(Context context, int ttl, int size) {
        // Only the first call builds the cache. The method is synchronized, so two racing first
        // calls cannot each build a DiskCache.
        if (!initialized) {
            initialized = true;
            // Falls back to the caller's context when getApplicationContext returns null.
            Context appContext = context.getApplicationContext();
            if (appContext != null) {
                context = appContext;
            }
            cache = buildCache(context, ttl, size);
        }
    }

    /**
     * 获取缓存的数据
     *
     * @param url
     * @return CacheEntry2
     */
    public CacheEntry2 get(String url) {
        if (cache != null) {
            return cache.get(url);
        }
        return null;
    }


    public void clear() {
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * A ttl or size of zero or less leaves that builder setting at its default. For example, ttl 0
     * with size 1024 sets only the maximum size, widened to long.
     */
    private static DiskCache buildCache(Context context, int ttl, int size) {

        DiskCache diskCache;

        DiskCache.DiskCacheBuilder diskCacheBuilder = new DiskCache.DiskCacheBuilder(context).setCacheDir(getCacheDir(context));
        if (ttl > 0) {
            diskCacheBuilder.setTtl(ttl);
        }
        if (size > 0) {
            diskCacheBuilder.setMaxSize((long) size);
        }
        diskCache = diskCacheBuilder.build();
        return diskCache;
    }

    public void put(String url, CacheEntry cacheEntry) {
        if (cache != null && cacheEntry != null) {
            cache.put(url, cacheEntry);
        }
    }

    /**
     * Unlike get, this returns an empty string rather than null before init.
     */
    public String getString(String url) {
        if (cache != null) {
            return cache.getAsString(url, true);
        }
        return "";
    }

    /**
     * The nested holder creates INSTANCE on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    public static class InstanceHolder {
        private static final CacheManager INSTANCE = new CacheManager();

        public static CacheManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The result is never null, because every path, including the exception path, builds a File
     * under either the external or the internal cache directory.
     */
    private static File getCacheDir(Context context) {
        File cacheDir = null;
        boolean isExternalStorageWRiteable;
        boolean hasPermission;

        // From API 23 on, both runtime permission checks must return PERMISSION_GRANTED. Below
        // that level, writability is assumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int state1 = context.checkSelfPermission(HexDecryptUtils.decrypt(new byte[]{}, 114));
            int state2 = context.checkSelfPermission(HexDecryptUtils.decrypt(new byte[]{}, 155));
            isExternalStorageWRiteable = (state1 == PackageManager.PERMISSION_GRANTED && state2 == PackageManager.PERMISSION_GRANTED);
        } else {
            isExternalStorageWRiteable = true;
        }

        //适配 Android 11.0 存储策略
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and later, the result of the permission check is discarded and all-files
            // access decides instead.
            hasPermission = Environment.isExternalStorageManager();
        } else {
            hasPermission = isExternalStorageWRiteable;
        }

        // External storage is used only when both the permission result and the DeviceInfo switch
        // allow it.
        if (hasPermission && DeviceInfo.getInstance().canUseExternalStorage()) {
            isExternalStorageWRiteable = true;
        } else {
            isExternalStorageWRiteable = false;
        }

        // If anything in the selection throws, the code falls back to the internal cache directory
        // with its own subdirectory name.
        try {
            if (isExternalStorageWRiteable) {
                cacheDir = new File(context.getExternalCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 216));
            } else {
                cacheDir = new File(context.getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 86));
            }
        } catch (Exception e) {
            cacheDir = new File(context.getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 63));
        }

        return cacheDir;
    }
}
