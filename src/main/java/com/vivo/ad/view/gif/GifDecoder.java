/*
 * Parses a GIF byte array into a GifInfo with screen size, color tables, loop count and per-frame
 * metadata, without decoding pixels. setData must run first: it resets state and wraps the bytes
 * little-endian, or sets status 2 for null input. parse reads the header and any global color
 * table, then readContents walks the blocks until the trailer. Read failures are not thrown;
 * helpers set info.status to 1 and return zeros, and the loops stop on hasError.
 */
package com.vivo.ad.view.gif;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class GifDecoder {
    private final byte[] block;
    private ByteBuffer buffer;
    private int blockSize;
    private GifInfo info;

    /**
     * Returns the next byte as 0 to 255; on a failed read, such as at the buffer end, it sets
     * status 1 and returns 0 so callers carry on with zeros.
     */
    private int readByte() {
        try {
            return this.buffer.get() & 255;
        } catch (Exception e) {
            this.info.status = 1;
            return 0;
        }
    }

    /**
     * Reads left, top, width and height as little-endian shorts, then packed flags: bit 7 marks a
     * local color table, bit 6 interlacing, and the low three bits give its size (3 gives 16
     * colors).
     */
    private void readFrameDescriptor() {
        this.info.currentFrame.ix = readShort();
        this.info.currentFrame.iy = readShort();
        this.info.currentFrame.iw = readShort();
        this.info.currentFrame.ih = readShort();
        int packedFields = readByte();
        boolean lctFlag = (packedFields & 128) != 0;
        int lctSize = (int) Math.pow(2.0d, ((double) (packedFields & 7)) + 1.0d);
        this.info.currentFrame.interlace = (packedFields & 64) != 0;
        if (lctFlag) {
            this.info.currentFrame.lctColors = readColorTable(lctSize);
        } else {
            this.info.currentFrame.lctColors = null;
        }
        // Stores the offset of the image data, at its LZW minimum code size byte;
        // skipFrameHeaderTail then passes that byte and the data sub-blocks, and the frame is
        // listed only if no error arose.
        this.info.currentFrame.bufferFrameStart = this.buffer.position();
        skipFrameHeaderTail();
        if (!hasError()) {
            this.info.frameCount++;
            this.info.frames.add(this.info.currentFrame);
        }
    }

    /**
     * Reads one length-prefixed sub-block into block and returns the bytes copied: the full
     * length, or 0 for a zero-length terminator or when too few bytes remain, which also sets
     * status 1.
     */
    private int readBlock() {
        int blockSize = readByte();
        this.blockSize = blockSize;
        int n = 0;
        if (blockSize > 0) {
            try {
                while (n < this.blockSize) {
                    int count = this.blockSize - n;
                    this.buffer.get(this.block, n, count);
                    n += count;
                }
            } catch (Exception e) {
                this.info.status = 1;
            }
        }
        return n;
    }

    /**
     * Dispatches on introducer bytes from the GIF standard: 33 starts an extension, 44 an image
     * descriptor, 59 the trailer that ends the loop, and any other byte sets status 1.
     */
    private void readContents() {
        boolean done = false;
        while (!done && !hasError()) {
            int code = readByte();
            if (code != 33) {
                if (code != 44) {
                    if (code != 59) {
                        this.info.status = 1;
                    } else {
                        done = true;
                    }
                } else {
                    if (this.info.currentFrame == null) {
                        this.info.currentFrame = new GifFrame();
                    }
                    readFrameDescriptor();
                }
            } else {
                switch (readByte()) {
                    case 1:
                        skipSubBlocks();
                        continue;
                    case 249:
                        // A graphic control extension starts a new frame that the next image
                        // descriptor completes; plain text (1) and comment (254) extensions are
                        // skipped.
                        this.info.currentFrame = new GifFrame();
                        readGraphicControl();
                        continue;
                    case 254:
                        skipSubBlocks();
                        continue;
                    case 255:
                        readBlock();
                        String app = "";
                        // The first 11 bytes of the application block form its identifier; only
                        // the expected identifier has its loop data read, others are skipped.
                        for (int i = 0; i < 11; i++) {
                            app = app + ((char) this.block[i]);
                        }
                        if (app.equals(Base64DecryptUtils.decrypt(new byte[]{}, 251))) {
                            readNetscapeExtension();
                            break;
                        } else {
                            skipSubBlocks();
                            break;
                        }
                    default:
                        skipSubBlocks();
                        break;
                }
            }
        }
    }


    private void readGraphicControl() {
        readByte();
        int packedFields = readByte();
        // Disposal is bits 2 to 4 (mask 28) and 0 is stored as 1; packed 0x09 gives disposal 2
        // with transparency on.
        this.info.currentFrame.disposal = (packedFields & 28) >> 2;
        if (this.info.currentFrame.disposal == 0) {
            this.info.currentFrame.disposal = 1;
        }
        this.info.currentFrame.transparency = (packedFields & 1) != 0;
        int delayInHundredthsOfASecond = readShort();
        // Delay is read in hundredths of a second and stored in milliseconds; values under 3
        // become 10, so 2 yields 100 ms and 5 yields 50 ms.
        if (delayInHundredthsOfASecond < 3) {
            delayInHundredthsOfASecond = 10;
        }
        this.info.currentFrame.delay = delayInHundredthsOfASecond * 10;
        this.info.currentFrame.transparentColorIndex = readByte();
        readByte();
    }

    private void readHeader() {
        String id = "";
        for (int i = 0; i < 6; i++) {
            id = id + ((char) readByte());
        }
        if (!id.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 140))) {
            this.info.status = 1;
            return;
        }
        readLogicalScreen();
        if (this.info.hasGlobalColorTable && !hasError()) {
            this.info.globalColorTable = readColorTable(this.info.globalColorTableSize);
            if (this.info.globalColorTable != null) {
                this.info.bgColor = this.info.globalColorTable[this.info.bgColorIndex];
            }
        }
    }

    private void readLogicalScreen() {
        this.info.width = readShort();
        this.info.height = readShort();
        int packedFields = readByte();
        this.info.hasGlobalColorTable = (packedFields & 128) != 0;
        // Table size is 2 shifted by the low three bits, so 0 gives 2 colors and 7 gives 256.
        this.info.globalColorTableSize = 2 << (packedFields & 7);
        this.info.bgColorIndex = readByte();
        this.info.pixelAspect = readByte();
    }

    private void readNetscapeExtension() {
        do {
            readBlock();
            byte[] block = this.block;
            // Sub-block id 1 holds a little-endian loop count, so bytes 1, 3, 0 give 3; reading
            // repeats until a zero-length block or an error.
            if (block[0] == 1) {
                this.info.loopCount = (block[1] & 255) | ((block[2] & 255) << 8);
            }
        } while (this.blockSize > 0 && !hasError());
    }

    private void reset() {
        this.buffer = null;
        Arrays.fill(this.block, (byte) 0);
        this.info = new GifInfo();
        this.blockSize = 0;
    }

    private void skipSubBlocks() {
        int size;
        do {
            size = readByte();
            ((Buffer) this.buffer).position(Math.min(this.buffer.position() + size, this.buffer.limit()));
        } while (size > 0);
    }

    private void skipFrameHeaderTail() {
        readByte();
        skipSubBlocks();
    }

    public GifDecoder() {
        this.block = new byte[256];
        this.blockSize = 0;
    }

    public GifDecoder setData(byte[] bytes) {
        reset();
        if (bytes != null) {
            ByteBuffer wrap = ByteBuffer.wrap(bytes);
            this.buffer = wrap;
            ((Buffer) wrap).rewind();
            this.buffer.order(ByteOrder.LITTLE_ENDIAN);
        } else {
            this.buffer = null;
            this.info.status = 2;
        }
        return this;
    }

    public GifInfo parse() {
        if (this.buffer == null) {
            return this.info;
        }
        if (hasError()) {
            return this.info;
        }
        readHeader();
        if (!hasError()) {
            readContents();
            if (this.info.frameCount < 0) {
                this.info.status = 1;
            }
        }
        return this.info;
    }

    private int[] readColorTable(int ncolors) {
        // One bulk read takes ncolors RGB triples; if fewer than ncolors*3 bytes remain, status
        // becomes 1 and null is returned. Entries are opaque ARGB, so 0x10, 0x20, 0x30 becomes
        // 0xFF102030, and unused slots of the 256-entry table stay 0.
        byte[] rgb = new byte[ncolors * 3];
        int[] table = null;
        try {
            this.buffer.get(rgb);
            table = new int[256];
            int k = 0;
            int c = 0;
            while (c < ncolors) {
                int greenIndex = k + 1;
                try {
                    int red = rgb[k] & 255;
                    int blueIndex = greenIndex + 1;
                    table[c] = (-16777216) | (red << 16) | ((rgb[greenIndex] & 255) << 8) | (255 & rgb[blueIndex]);
                    k = blueIndex + 1;
                    c++;
                } catch (BufferUnderflowException e) {
                    this.info.status = 1;
                    break;
                }
            }
            return table;
        } catch (BufferUnderflowException e2) {
            this.info.status = 1;
            return null;
        }
    }

    private boolean hasError() {
        return this.info.status != 0;
    }

    /**
     * Reads two bytes in the buffer's little-endian order, so 0x40, 0x01 gives 320; on failure it
     * sets status 1 and returns 0.
     */
    private int readShort() {
        try {
            return this.buffer.getShort();
        } catch (Exception e) {
            this.info.status = 1;
            return 0;
        }
    }
}
