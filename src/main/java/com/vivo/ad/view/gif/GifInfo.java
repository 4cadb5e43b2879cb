/*
 * Plain result holder with no logic: frames starts as an empty list and is never null, while the
 * colour table array stays null until set.
 */
package com.vivo.ad.view.gif;

import java.util.ArrayList;
import java.util.List;

/** What {@link GifDecoder#parse} reads from a GIF: screen, colour table, frames. status: 0 ok, 1 format error, 2 no data. */
public class GifInfo {
    public int status;
    /**
     * Kept apart from frames, so nothing here ties it to frames.size().
     */
    public int frameCount;
    public GifFrame currentFrame;
    public List<GifFrame> frames = new ArrayList<>();
    public int width;
    public int height;
    public boolean hasGlobalColorTable;
    public int globalColorTableSize;
    public int[] globalColorTable;
    public int bgColorIndex;
    public int bgColor;
    public int pixelAspect;
    public int loopCount;
}
