/*
 * A plain mutable record with public fields and no constructor; every field starts null or 0.
 */
package com.vivo.mobilead.cache2;

/** One line of the APK cache index: what happened (state) to which file, its key, size (KB) and time. */
public class CacheEntry {
    public String state;
    public String fileName;
    public String key;
    public long size;
    public long updateTime;
}
