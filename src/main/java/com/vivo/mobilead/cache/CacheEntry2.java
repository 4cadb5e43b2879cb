/*
 * A mutable row whose four public fields are all set by the constructor; callers must update
 * timestamp themselves when they touch a row.
 */
package com.vivo.mobilead.cache;

/** One row of the page store: a key with a number, a text and the time it was last touched. */
public class CacheEntry2 {
    public String key;
    public long number;
    public String text;
    public long timestamp;

    public CacheEntry2(String key, long number, String text, long timestamp) {
        this.key = key;
        this.number = number;
        this.text = text;
        this.timestamp = timestamp;
    }
}
