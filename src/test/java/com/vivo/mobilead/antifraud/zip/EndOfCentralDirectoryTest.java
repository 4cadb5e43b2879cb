/*
 * Checks how EndOfCentralDirectory locates a ZIP file's end record with a RandomAccessFile.
 * findEndOfCentralDirectory returns the record's bytes and its file offset, from which the central
 * directory's offset and size are read. A file with no end record gives null.
 */
package com.vivo.mobilead.antifraud.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndOfCentralDirectoryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void findsTheCentralDirectoryBehindAComment() throws Exception {
        File zip = tmp.newFile("a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[300]);
            out.closeEntry();
            // The archive comment is written after the end record, so the record is not the last
            // bytes of the file.
            out.setComment("a comment after the record");
        }
        try (RandomAccessFile raf = new RandomAccessFile(zip, "r")) {
            Pair<ByteBuffer, Long> eocd = EndOfCentralDirectory.findEndOfCentralDirectory(raf);
            long offset = EndOfCentralDirectory.getCentralDirectoryOffset(eocd.first);
            long size = EndOfCentralDirectory.getCentralDirectorySize(eocd.first);
            // the central directory ends where the end record starts
            assertEquals((long) eocd.second, offset + size);
            raf.seek(offset);
            // RandomAccessFile reads big-endian, while ZIP fields are little-endian; after
            // reversing, this is the signature of a central directory file header.
            assertEquals(0x02014b50, Integer.reverseBytes(raf.readInt()));
            // A small archive like this one has no ZIP64 locator in front of its end record.
            assertFalse(EndOfCentralDirectory.hasZip64Locator(raf, eocd.second));
        }
    }

    @Test
    public void aFileWithoutEndRecordIsNoZip() throws Exception {
        File f = tmp.newFile("b.bin");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[64]);
        }
        try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
            // 64 zero bytes contain no end-record signature, so the search yields null.
            assertNull(EndOfCentralDirectory.findEndOfCentralDirectory(raf));
        }
    }
}
