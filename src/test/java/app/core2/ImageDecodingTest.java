/*
 * Tests ImageDecoder's decoding paths. loadImage and decodeSampled downsample a PNG to the size of
 * an ImageView, computeSampleSize picks the power of sampling, and isGif and isAvif sniff the file
 * header. Files are written to a JUnit TemporaryFolder, so each test gets fresh files that are
 * removed afterwards.
 */
package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import report.EventReporter;

@RunWith(RobolectricTestRunner.class)
public class ImageDecodingTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes raw bytes to a new temporary file, for the header checks.
     */
    private File write(byte[] bytes) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * Creates a real PNG of the given size by compressing an empty ARGB bitmap, so the decoder can
     * read its bounds.
     */
    private File png(int w, int h) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aLargeImageIsDecodedSampledToItsView() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Fixed 100 by 50 layout params give the decoder a target size without running a layout
        // pass.
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
        int before = EventReporter.pending.size();

        // A 400 by 200 image decoded for a 100 by 50 view comes back at exactly the view's size.
        Bitmap bitmap = ImageDecoder.loadImage(png(400, 200), view, false);
        assertEquals(100, bitmap.getWidth());
        assertEquals(50, bitmap.getHeight());
        // the timing event is sent only in mode 2, an SDK setting that isn't set here
        assertEquals(before, EventReporter.pending.size());

        // AVIF through libavif is off (AdSession is not enabled); from Android 12 the system decodes
        Bitmap viaSystem = ImageDecoder.loadImage(png(400, 200), view, true);
        // The system decoding path yields the same width for the same PNG.
        assertEquals(100, viaSystem.getWidth());
    }

    @Test
    public void aWrapContentSideFollowsTheImageAspectAndIsScaledDown() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // With wrap_content height, the height follows the image aspect: 150 times 200 over 400
        // gives 75.
        view.setLayoutParams(new ViewGroup.LayoutParams(150, ViewGroup.LayoutParams.WRAP_CONTENT));
        Bitmap bitmap = ImageDecoder.decodeSampled(png(400, 200).getPath(), view);
        assertEquals(150, bitmap.getWidth());
        assertEquals(75, bitmap.getHeight());
        // 400 by 200 against 150 by 75 gives a sample size of 3; an image already smaller than the
        // target gives 1, so it is never enlarged.
        assertEquals(3, ImageDecoder.computeSampleSize(400, 200, 150, 75));
        assertEquals(1, ImageDecoder.computeSampleSize(100, 50, 150, 75));
    }

    @Test
    public void headersTellGifAndAvifApart() throws Exception {
        File gif = write("GIF89a-rest".getBytes("US-ASCII"));
        // An ISO base media box: a four-byte size, then the type ftyp, then the brand avif.
        File avif = write(new byte[]{0, 0, 0, 0x1c, 'f', 't', 'y', 'p', 'a', 'v', 'i', 'f'});
        // Four bytes are too short to hold a complete GIF signature, so isGif is false.
        File shortFile = write("GIF8".getBytes("US-ASCII"));
        assertTrue(ImageDecoder.isGif(gif));
        assertFalse(ImageDecoder.isAvif(gif));
        assertTrue(ImageDecoder.isAvif(avif));
        assertFalse(ImageDecoder.isGif(avif));
        assertFalse(ImageDecoder.isGif(shortFile));
        // A file that does not exist is not an error; the check is simply false.
        assertFalse(ImageDecoder.isAvif(new File(folder.getRoot(), "missing")));
        // not a GIF: no movie
        assertNull(ImageDecoder.decodeMovie(avif));
    }
}
