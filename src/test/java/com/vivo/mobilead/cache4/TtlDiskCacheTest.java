/*
 * Checks the disk cache behind CacheManager, and DiskCache used directly. The tests cover storing
 * and removing values, clearing, expiry after the time-to-live, and least-recently-used trimming
 * to a size limit. Extra files are placed in each cache folder to show that clear and trim touch
 * only the files the cache wrote itself.
 */
package com.vivo.mobilead.cache4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.diskcache.CacheEntry;
import com.vivo.mobilead.diskcache.DiskCache;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TtlDiskCacheTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cacheManagerKeepsValuesOnDisk() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");   // a device has shared storage; the manager asks about it
        CacheManager manager = CacheManager.getInstance();
        // CacheManager is a process-wide instance that holds its settings from init onwards.
        manager.init(RuntimeEnvironment.getApplication(), 3600, 1024 * 1024);

        manager.put("https://example.invalid/a", new CacheEntry("alpha"));
        assertEquals("alpha", manager.getString("https://example.invalid/a"));
        // A value can be read back as a string or as its CacheEntry.
        assertEquals("alpha", manager.get("https://example.invalid/a").getData());

        manager.remove("https://example.invalid/a");
        assertNull(manager.getString("https://example.invalid/a"));

        manager.put("https://example.invalid/b", new CacheEntry("beta"));
        File otherPart = new File(RuntimeEnvironment.getApplication().getCacheDir(), "other-part.bin");
        Files.write(otherPart.toPath(), new byte[]{1});
        manager.clear();
        assertNull(manager.get("https://example.invalid/b"));
        // The cache directory also holds files the cache did not write, and clear must leave them
        // in place.
        assertTrue("clear leaves files it did not write", otherPart.exists());
    }

    @Test
    public void expiredValueIsDroppedWhenReadWithTtlCheck() throws Exception {
        DiskCache cache = new DiskCache.DiskCacheBuilder(RuntimeEnvironment.getApplication())
                .setCacheDir(tmp.newFolder()).setTtl(1).build();
        cache.put("k", new CacheEntry("v"));
        // The time-to-live is 1, and the sleep below it must exceed that for the entry to expire.
        assertFalse(cache.get("k").isExpired());

        Thread.sleep(1100);
        assertTrue(cache.get("k").isExpired());
        // Reading without the TTL check still returns an expired value.
        assertEquals("v", cache.getAsString("k", false));
        // With the check, an expired value yields null and is deleted, so the following get finds
        // nothing.
        assertNull(cache.getAsString("k", true));
        assertNull(cache.get("k"));
    }

    @Test
    public void leastRecentlyUsedValueGoesWhenTheFolderIsFull() throws Exception {
        // each file: 8 bytes of time + 100 bytes of value; room for two
        File dir = tmp.newFolder();
        File otherPart = new File(dir, "other-part.bin");
        // The 300-byte file alone is over the 250 limit, so a and c can only survive if trimming
        // counts just the cache's own files.
        Files.write(otherPart.toPath(), new byte[300]);
        DiskCache cache = new DiskCache.DiskCacheBuilder(RuntimeEnvironment.getApplication())
                .setCacheDir(dir).setMaxSize(250).build();
        String value = new String(new char[100]).replace('\0', 'x');
        cache.put("a", new CacheEntry(value));
        // The pauses give each file a distinct access time, so the least-recently-used order is
        // unambiguous.
        Thread.sleep(20);
        cache.put("b", new CacheEntry(value));
        Thread.sleep(20);
        // Reading a makes it more recent than b.
        cache.get("a");
        Thread.sleep(20);
        cache.put("c", new CacheEntry(value));

        assertEquals(value, cache.getAsString("a", true));
        // Adding c brings the total to 3 × 108 = 324 bytes, over 250, so b, the least recently
        // used, is removed.
        assertNull(cache.get("b"));
        assertEquals(value, cache.getAsString("c", true));
        assertTrue("trim leaves files it did not write", otherPart.exists());
    }
}
