package com.vivo.mobilead.antifraud.zip;

import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * End Of Central Directory
 *
 */
final class EndOfCentralDirectory {

    private static final int MIN_EOCD_SIZE = /* end of central directory */ 4 + /* number of this disk */ 2
            + /* disk where central directory starts */ 2 + /* number of central directory records on this disk */ 2
            + /* total number of central directory records */ 2 + /* central directory size in bytes */ 4
            + /* offset of the start of central directory, relative to the start of the archive */ 4
            + /* ZIP file comment length */ 2;

    /** Maximum length (in bytes) of the ZIP file comment. */
    private static final int MAX_COMMENT_LENGTH = (1 << 16) - 1;

    /** Offset of the central directory size field within the EOCD record. */
    private static final int CENTRAL_DIR_SIZE_OFFSET = 12;

    /** Offset of the comment length field within the EOCD record. */
    private static final int EOCD_COMMENT_LENGTH_OFFSET = 20;

    /**
     * Size of the ZIP64 "End of central directory locator" record. This record directly
     * precedes the EOCD.
     */
    private static final int ZIP64_LOCATOR_SIZE = 20;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    /** Offset of the central directory offset field within the EOCD record. */
    private static final int ZIP64_EOCD_OFFSET = 16;
    /** Signature of the ZIP64 locator record, as read in big-endian order. */
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;

    public EndOfCentralDirectory() {
    }


    public static long getCentralDirectoryOffset(ByteBuffer eocd) {
        assertByteOrderLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + ZIP64_EOCD_OFFSET);
    }


    /**
     * Reads an unsigned 32-bit integer from the buffer at the given position. The position is not
     * modified.
     */
    private static long readUnsignedInt(ByteBuffer buffer, int position) {
        return buffer.getInt(position) & 0xffffffffL;
    }

    /**
     * Finds the End Of Central Directory section of the the provided file.
     */
    public static Pair<ByteBuffer, Long> findEndOfCentralDirectory(RandomAccessFile raf)
            throws IOException {
        if (raf.length() < MIN_EOCD_SIZE) {
            // No room for EOCD record: this is definitely not a ZIP file.
            return null;
        }

        // Optimization: first try reading only the EOCD headers and nothing else. Most files don't
        // contain any file comments and thus no extra data at the end, so we can find the EOCD
        // record in the last MIN_EOCD_SIZE bytes.
        Pair<ByteBuffer, Long> result = searchEndRecord(raf, 0);
        if (result != null) {
            return result;
        }

        // Fall back to searching with room for the longest possible comment.
        return searchEndRecord(raf, MAX_COMMENT_LENGTH);
    }

    /**
     * Searches for the End Of Central Directory section of a given file and returns it as a buffer.
     *
     * @param raf The given random access file.
     * @param bytesFromEnd The number of bytes from the end of the file where EOCD can start.
     * @return First element of the result is the EOCD section (including the trailer), the result
     * is null if not found. Second element is the position of the EOCD section in the file.
     */
    private static Pair<ByteBuffer, Long> searchEndRecord(RandomAccessFile raf, int bytesFromEnd)
            throws IOException {
        if (bytesFromEnd < 0 || bytesFromEnd > MAX_COMMENT_LENGTH) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 164) + bytesFromEnd);
        }
        long fileLength = raf.length();
        if (fileLength < MIN_EOCD_SIZE) {
            return null;
        }

        ByteBuffer buffer =
                ByteBuffer.allocate((int) Math.min(bytesFromEnd, fileLength - MIN_EOCD_SIZE) + MIN_EOCD_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        long bufferPosition = fileLength - buffer.capacity();
        raf.seek(bufferPosition);
        raf.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());

        int sigOffset = findEocdOffset(buffer);
        if (sigOffset == -1) {
            return null;
        }
        ((Buffer) buffer).position(sigOffset);
        ByteBuffer eocd = buffer.slice();
        eocd.order(ByteOrder.LITTLE_ENDIAN);
        return Pair.create(eocd, bufferPosition + sigOffset);
    }

    /**
     * Checks for a Zip64 End of Central Directory Locator which exists right before the EOCD
     * structure in the file
     *
     * @param raf the given random access file
     * @param eocdStart the index where the current EOCD starts
     */
    public static final boolean hasZip64Locator(RandomAccessFile raf, long eocdStart)
            throws IOException {
        long eocdLocatorStart = eocdStart - ZIP64_LOCATOR_SIZE;
        if (eocdLocatorStart < 0) {
            return false;
        }

        raf.seek(eocdLocatorStart);
        return raf.readInt() == ZIP64_LOCATOR_SIGNATURE;
    }

    /**
     * Finds the EOCD section within the given buffer. Returns -1 if the EOCD section cannot be found.
     */
    private static int findEocdOffset(ByteBuffer buffer) {
        assertByteOrderLittleEndian(buffer);
        int capacity = buffer.capacity();
        if (capacity < MIN_EOCD_SIZE) {
            return -1;
        }

        int sizeDifference = capacity - MIN_EOCD_SIZE;
        int maxCommentLength = Math.min(sizeDifference, MAX_COMMENT_LENGTH);
        for (int i = 0; i <= maxCommentLength; i++) {
            // Starting from the end
            int reverted = sizeDifference - i;
            if (buffer.getInt(reverted) == EOCD_SIGNATURE
                    && readUnsignedShort(buffer, reverted + MIN_EOCD_SIZE - 2 /* comment size*/) == i) {
                return reverted;
            }
        }

        return -1;
    }

    private static void assertByteOrderLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 202));
        }
    }

    /**
     * Reads an unsigned 16-bit integer from the buffer. Bytes are read in little-endian and the
     * position of the buffer is not changed.
     */
    private static int readUnsignedShort(ByteBuffer buffer, int position) {
        return buffer.getShort(position) & 0xffff;
    }


    public static long getCentralDirectorySize(ByteBuffer eocd) {
        assertByteOrderLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + CENTRAL_DIR_SIZE_OFFSET);
    }
}
