/*
 * Plain public fields with no behaviour; whatever fills a frame sets every value, and nothing here
 * checks ranges or gives defaults.
 */
package com.vivo.ad.view.gif;

/** One frame of a GIF: its rectangle, colour table, where its image data starts, and its graphic control. */
public class GifFrame {
    public int ix;
    public int iy;
    public int iw;
    public int ih;
    public boolean interlace;
    public int[] lctColors;
    public int bufferFrameStart;
    public int disposal;
    public boolean transparency;
    /** ms */
    public int delay;
    public int transparentColorIndex;
}
