/*
 * Checks that ImageLoader reports a request for an empty URL through the error callback with code
 * 40219. The Result callback records the error and releases a latch on any of the three outcomes.
 * The test therefore waits for the loader's answer, whichever form it takes and on whichever
 * thread it arrives.
 */
package com.vivo.mobilead.util.image.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.image.loader.callback.ImageCallback;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Image loading: a request without a url fails at once with the loader's error code. (Any other request
 * stops here in the file cache, which can't work: its charset name is hidden.)
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {

    private static class Result implements ImageCallback {
        /**
         * Counts down on the first callback of any kind; later callbacks leave it at zero.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Written on the callback's thread and read after await; the latch's count-down and await
         * make the write visible to the test thread.
         */
        VivoAdError error;

        @Override
        public void onBitmapLoaded(String url, Bitmap bitmap) {
            done.countDown();
        }

        @Override
        public void onFileLoaded(String url, byte[] bytes, File file) {
            done.countDown();
        }

        @Override
        public void onError(VivoAdError error) {
            this.error = error;
            done.countDown();
        }

        Result await() throws InterruptedException {
            // Fails after 10 seconds without any callback instead of hanging the run.
            assertTrue("no callback", done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void emptyUrlFails() throws Exception {
        Result result = new Result();
        ImageLoader.getInstance().loadWithCallback("", result);
        // error is set only in onError, so a bitmap or file outcome would fail here with a
        // NullPointerException.
        assertEquals(40219, result.await().error.getCode());
    }
}
