/*
 * Immutable holder of one string value that DiskCache writes as UTF-8.
 */
package com.vivo.mobilead.diskcache;

/** A value for the disk cache. */
public class CacheEntry {
    /**
     * May be null; DiskCache.put then writes an empty value.
     */
    private final String data;

    public CacheEntry(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
