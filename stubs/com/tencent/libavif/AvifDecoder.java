// Stand-in for the com.tencent.libavif AVIF decoder (a JNI binding). Its native library isn't here: no image
// decodes, nextImage answers DECODER_MISSING and getDiag says why.
package com.tencent.libavif;

public class AvifDecoder {
    public static final int DECODER_MISSING = 1;

    public static AvifDecoder fromByteArray(byte[] data) {
        return new AvifDecoder();
    }

    /** 0 when the next image decoded. */
    public int nextImage() {
        return DECODER_MISSING;
    }

    public String getDiag() {
        return "the AVIF decoder's native library is not included";
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public AvifImage getScaledImage(int width, int height) {
        return null;
    }

    public void reset() {
    }

    public void destroy() {
    }
}
