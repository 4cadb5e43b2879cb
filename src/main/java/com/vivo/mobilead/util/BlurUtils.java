/*
 * blur shrinks the image first, so the box blur runs over fewer pixels and the shrink itself
 * softens the image; the result stays at the shrunk size. It blurs rows and then columns, which
 * together give a square box 2*radius+1 pixels on a side. The callback runs on the calling thread
 * before blur returns, and any failure, out of memory included, is reported through onFailed.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

/** Scales bitmaps and blurs them (a box blur over a copy shrunk by the given factor). */
public class BlurUtils {

    public interface Callback {
        void onBlurred(Bitmap bitmap);

        void onFailed();
    }

    public interface BlurCallback extends Callback {
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        // Sizes are clamped to at least 1, because a zero size would make createScaledBitmap
        // throw, e.g. when the factor is larger than the image.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    /** Shrinks the bitmap by factor, blurs it with the radius in px and hands it to the callback. */
    public static void blur(Bitmap bitmap, float factor, int radius, Callback callback) {
        try {
            // Example: 1080x1920 with a factor of 8 gives 135x240.
            Bitmap small = scale(bitmap, Math.round(bitmap.getWidth() / factor), Math.round(bitmap.getHeight() / factor));
            int w = small.getWidth(), h = small.getHeight();
            int[] pixels = new int[w * h];
            small.getPixels(pixels, 0, w, 0, 0, w, h);
            // Row pass: pixels are 1 apart and rows are w apart.
            boxBlur(pixels, w, h, radius, 1, w);
            // Column pass: pixels are w apart and columns are 1 apart, so the same routine serves
            // both directions.
            boxBlur(pixels, h, w, radius, w, 1);
            callback.onBlurred(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
        } catch (Throwable e) {
            callback.onFailed();
        }
    }

    /** Blurs each of the lines runs (len pixels, step apart; lines lineStep apart) in place. */
    private static void boxBlur(int[] px, int len, int lines, int radius, int step, int lineStep) {
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                // The line is copied first so each average reads this pass's input, not pixels
                // already blurred earlier in the same line.
                line[i] = px[base + i * step];
            }
            for (int i = 0; i < len; i++) {
                // The window is clipped at both ends and n counts only the pixels inside it:
                // radius 2 at i = 0 averages 3 pixels.
                int from = Math.max(0, i - radius), to = Math.min(len - 1, i + radius), n = to - from + 1;
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = from; k <= to; k++) {
                    int c = line[k];
                    // The unsigned shift keeps alpha in 0 to 255; a signed shift would make it
                    // negative for alpha of 128 or more.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                // Integer division rounds each channel down, and each sum stays far below int
                // overflow, since each pixel adds at most 255 to it.
                px[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
