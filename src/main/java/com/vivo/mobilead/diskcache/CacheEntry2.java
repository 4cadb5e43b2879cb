/*
 * Value read back by DiskCache.get, carrying the expiry flag worked out at read time.
 */
package com.vivo.mobilead.diskcache;

/** A value read back from the disk cache, with whether its time to live has run out. */
public class CacheEntry2 extends CacheEntry {
    private final boolean expired;

    /**
     * Package-private, so only the cache package, in practice DiskCache.get, creates these.
     */
    CacheEntry2(String data, boolean expired) {
        super(data);
        this.expired = expired;
    }

    public boolean isExpired() {
        return expired;
    }
}
