/*
 * Robolectric tests of BitmapCache's scaled decoding and reuse, and of how ManagedBitmapCache
 * shares, releases and reloads requests through a CacheManager. png renders a blank ARGB_8888
 * bitmap of the given size to PNG bytes. pngFile writes those bytes to a file that the
 * TemporaryFolder rule deletes after each test.
 */
package app.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import cache.CacheManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapCachingTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static byte[] png(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and the quality of 100 is ignored; the bytes only need to decode back to
        // w by h.
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private File pngFile(int w, int h) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(w, h));
        }
        return file;
    }

    @Test
    public void aCachedBitmapIsReusedUntilItIsRecycled() {
        BitmapCache cache = new BitmapCache();
        byte[] data = png(200, 100);
        // Scale 0.5 with a 0,0 target halves the 200x100 source to 100x50.
        Bitmap first = cache.getBitmap("a.png", 0.5f, 0, 0, data);
        assertEquals(100, first.getWidth());
        assertEquals(50, first.getHeight());
        // a live bitmap is returned as it is, even without data
        assertSame(first, cache.getBitmap("a.png", 0.5f, 0, 0, null));

        first.recycle();
        // Once recycled, the cached bitmap isn't returned, and with null data there is nothing to
        // decode, so the result is null.
        assertNull(cache.getBitmap("a.png", 0.5f, 0, 0, null));
        // With data again, a fresh bitmap is decoded at the same scale.
        Bitmap again = cache.getBitmap("a.png", 0.5f, 0, 0, data);
        assertNotSame(first, again);
        assertEquals(100, again.getWidth());
    }

    @Test
    public void unsetScaleOrThe480x854TargetResizesExactly() {
        BitmapCache cache = new BitmapCache();
        // Scale -1 counts as unset, so the 30x40 target is used exactly, ignoring the source's 2:1
        // shape.
        Bitmap unset = cache.getBitmap("u.png", -1f, 30, 40, png(200, 100));
        assertEquals(30, unset.getWidth());
        assertEquals(40, unset.getHeight());
        // Scale 2 would give 400x200, but the 480x854 target is met exactly instead.
        Bitmap screen = cache.getBitmap("s.png", 2f, 480, 854, png(200, 100));
        assertEquals(480, screen.getWidth());
        assertEquals(854, screen.getHeight());
    }

    @Test
    public void managedBitmapsReloadIntoTheCacheAfterRelease() throws Exception {
        File file = pngFile(80, 40);
        ManagedBitmapCache store = new ManagedBitmapCache();
        CacheManager manager = new CacheManager();
        store.setCacheManager(manager);

        // 0.5 of the 80x40 file gives a 40x20 request; the last argument is the level.
        CachedBitmapRequest request = store.loadBitmap(file.getPath(), 0.5f, 1);
        // The same path and scale return the same request object even at level 0.
        assertSame(request, store.loadBitmap(file.getPath(), 0.5f, 0));
        assertEquals(40, request.getWidth());
        assertEquals(20, request.getHeight());

        Bitmap before = request.getBitmap();
        // releaseAll recycles the bitmap held by each request.
        store.releaseAll();
        assertTrue(before.isRecycled());
        // asked for again at a level above 0, the bitmap is decoded anew and loaded into the cache
        store.loadBitmap(file.getPath(), 0.5f, 1);
        // The reloaded bitmap sits in the manager's cache under the request as key and is the one
        // the request now hands out.
        Bitmap loaded = manager.getCache().loaded.get(request);
        assertEquals(40, loaded.getWidth());
        assertSame(loaded, request.getBitmap());
    }
}
