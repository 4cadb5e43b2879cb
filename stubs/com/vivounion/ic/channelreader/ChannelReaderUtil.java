// Replacement for the channel library (com.vivounion.ic.channelreader), own code: reads the channel that the
// packer wrote into the app's own APK file. An APK signed with the v2 scheme (it has an APK Signing Block
// before the zip central directory) carries it as an ID-value pair of that block (V2ChannelReader), any other
// APK as a zip entry (V1ChannelReader). The payload is a UTF-8 properties text: "channel=..." and
// "package=..."; a payload written for another package is not taken.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class ChannelReaderUtil {
    public static final int MODE_UNKNOWN = 0;
    public static final int MODE_V1 = 1;
    public static final int MODE_V2 = 2;

    private static final long EOCD_SIGNATURE = 0x06054b50L;
    private static final byte[] BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    /** 2 when the APK has an APK Signing Block, 1 for a plain zip, 0 when the file can't be read as a zip. */
    public static int getMode(File apk, String pkg) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            return signingBlock(file) != null ? MODE_V2 : MODE_V1;
        } catch (IOException e) {
            return MODE_UNKNOWN;
        }
    }

    public static ChannalInfo readChannel(File apk, String pkg) {
        return getMode(apk, pkg) == MODE_V2 ? V2ChannelReader.readChannl(apk, pkg) : V1ChannelReader.readChannel(apk, pkg);
    }

    static ChannalInfo parse(byte[] payload, String pkg) throws IOException {
        if (payload == null) {
            return new ChannalInfo("", null);
        }
        Properties props = new Properties();
        props.load(new StringReader(new String(payload, StandardCharsets.UTF_8)));
        String target = props.getProperty("package");
        if (target != null && !target.equals(pkg)) {
            return new ChannalInfo("", null);
        }
        return new ChannalInfo(props.getProperty("channel", "").trim(), null);
    }

    /** The pairs of the APK Signing Block (little-endian, positioned at the first pair), or null if there is none. */
    static ByteBuffer signingBlock(RandomAccessFile file) throws IOException {
        long cdOffset = centralDirectoryOffset(file);
        if (cdOffset < 32) {
            return null;
        }
        ByteBuffer footer = read(file, cdOffset - 24, 24);
        long blockSize = footer.getLong();
        byte[] magic = new byte[16];
        footer.get(magic);
        if (!java.util.Arrays.equals(magic, BLOCK_MAGIC) || blockSize < 24 || blockSize > cdOffset - 8) {
            return null;
        }
        long start = cdOffset - blockSize - 8;
        ByteBuffer block = read(file, start, (int) (blockSize - 16));
        if (block.getLong() != blockSize) {
            throw new IOException("APK Signing Block sizes differ");
        }
        return block;
    }

    private static long centralDirectoryOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        int tail = (int) Math.min(length, 0xffff + 22);
        ByteBuffer buf = read(file, length - tail, tail);
        for (int i = tail - 22; i >= 0; i--) {
            if ((buf.getInt(i) & 0xffffffffL) == EOCD_SIGNATURE && i + 22 + (buf.getShort(i + 20) & 0xffff) == tail) {
                return buf.getInt(i + 16) & 0xffffffffL;
            }
        }
        throw new IOException("not a zip file");
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        if (offset < 0 || size < 0) {
            throw new IOException("bad offset");
        }
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
