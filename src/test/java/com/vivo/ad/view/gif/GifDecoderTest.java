/*
 * Checks GifDecoder's parsing against a small GIF89a built byte by byte in gif(). The checks cover
 * screen size, the global colour table, the background colour, per-frame graphic-control values,
 * interlacing and local colour tables. They also cover the status reported for null, cut-off or
 * malformed input. Each test parses with a fresh decoder through setData then parse and reads the
 * returned GifInfo.
 */
package com.vivo.ad.view.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class GifDecoderTest {

    /**
     * Each int is written as its low byte only.
     */
    private static void put(ByteArrayOutputStream out, int... bytes) {
        for (int b : bytes) {
            out.write(b);
        }
    }

    /** 2x3 GIF89a: red/blue global table (bg blue), a looping extension, two frames. */
    private static byte[] gif() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("GIF89a".getBytes(StandardCharsets.US_ASCII));
        // Logical screen: width 2 and height 3 as little-endian pairs. Packed 0x80 sets the
        // global-table flag with size bits 0, giving 2^(0+1) = 2 entries. Background index is 1
        // and aspect is 0.
        put(out, 2, 0, 3, 0, 0x80, 1, 0);
        // Two RGB entries: index 0 is FF 00 00 and index 1 is 00 00 FF, so background index 1
        // reads as blue.
        put(out, 0xFF, 0, 0, 0, 0, 0xFF);
        put(out, 0x21, 0xFF, 11);
        out.writeBytes("NETSCAPE2.0".getBytes(StandardCharsets.US_ASCII));
        // One 3-byte sub-block (id 1, loop count 5 little-endian), then the 0 block terminator.
        put(out, 3, 1, 5, 0, 0);
        // Packed 0x09 is binary 00001001: bits 2 to 4 give disposal 2 and bit 0 sets the
        // transparency flag.
        put(out, 0x21, 0xF9, 4, 0x09, 10, 0, 1, 0);       // dispose 2, transparent index 1, 10/100 s
        put(out, 0x2C, 0, 0, 0, 0, 2, 0, 3, 0, 0x40);     // interlaced, no local table
        // LZW minimum code size 2, one 2-byte data sub-block, then the 0 terminator.
        put(out, 2, 2, 0x44, 0x01, 0);
        put(out, 0x21, 0xF9, 4, 0x00, 1, 0, 0, 0);        // dispose 0, 1/100 s
        // Left 1, top 0, size 1 by 1; packed 0x81 sets the local-table flag with size bits 1, so
        // 2^(1+1) = 4 entries follow.
        put(out, 0x2C, 1, 0, 1, 0, 1, 0, 1, 0, 0x81);     // 4-colour local table
        // Four RGB triples, the first being 00 FF 00.
        put(out, 0, 0xFF, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        put(out, 2, 1, 0, 0);
        put(out, 0x3B);
        return out.toByteArray();
    }

    @Test
    public void parseReadsScreenColourTableAndFrames() {
        GifInfo info = new GifDecoder().setData(gif()).parse();
        assertEquals(0, info.status);
        assertEquals(2, info.width);
        assertEquals(3, info.height);
        assertTrue(info.hasGlobalColorTable);
        assertEquals(2, info.globalColorTableSize);
        // Colours are stored as ARGB with full alpha, so red FF0000 becomes 0xFFFF0000.
        assertEquals(0xFFFF0000, info.globalColorTable[0]);
        assertEquals(0xFF0000FF, info.bgColor);
        assertEquals(2, info.frameCount);

        GifFrame first = info.frames.get(0);
        assertEquals(2, first.disposal);
        assertTrue(first.transparency);
        assertEquals(1, first.transparentColorIndex);
        // The delay is read in hundredths of a second and held in milliseconds: 10 × 10 = 100.
        assertEquals(100, first.delay);
        assertTrue(first.interlace);
        assertNull(first.lctColors);
        assertEquals(2, first.iw);
        assertEquals(3, first.ih);

        GifFrame second = info.frames.get(1);
        assertEquals(1, second.ix);
        assertFalse(second.interlace);
        assertNotNull(second.lctColors);
        assertEquals(0xFF00FF00, second.lctColors[0]);
    }

    @Test
    public void graphicControlClampsShortDelaysAndUnsetDisposal() {
        GifFrame second = new GifDecoder().setData(gif()).parse().frames.get(1);
        // The second frame asks for 1/100 s, which is 10 ms, and the test expects it raised to
        // 100; its disposal 0 is expected back as 1.
        assertEquals(100, second.delay);
        assertEquals(1, second.disposal);
    }

    @Test
    public void badOrMissingDataSetsTheStatus() {
        // Null data gives status 2, while the malformed inputs below give 1.
        assertEquals(2, new GifDecoder().setData(null).parse().status);

        byte[] data = gif();
        // 15 bytes hold the 6-byte header, the 7-byte screen descriptor and only 2 of the 6
        // colour-table bytes.
        assertEquals(1, new GifDecoder().setData(Arrays.copyOf(data, 15)).parse().status);

        byte[] unknownBlock = Arrays.copyOf(data, 20);
        // Offset 19 is the first byte after the colour table, where the extension introducer 0x21
        // sits; 0x42 is not a GIF block type.
        unknownBlock[19] = 0x42;
        assertEquals(1, new GifDecoder().setData(unknownBlock).parse().status);
    }

    @Test
    public void truncatedDataSetsTheStatus() {
        byte[] data = gif();
        // 35 bytes end inside the NETSCAPE sub-block, right after its size and id bytes.
        assertEquals(1, new GifDecoder().setData(Arrays.copyOf(data, 35)).parse().status);
        // 9 bytes end inside the logical screen descriptor.
        assertEquals(1, new GifDecoder().setData(Arrays.copyOf(data, 9)).parse().status);
    }
}
