/*
 * Package-private storage interface for key/entry records; release ends the store's use.
 */
package com.vivo.mobilead.m.storage;

import com.vivo.mobilead.cache.CacheEntry2;

/** A key/entry store (PageStore keeps it in SQLite). */
interface DiskCache {
    CacheEntry2 findEntry(String key);

    CacheEntry2 touchEntry(String key, long timestamp);

    void saveEntry(String key, CacheEntry2 entry);

    void release();
}
