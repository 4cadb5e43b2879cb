/*
 * Checks two DownloadUtils helpers: the mapping from download-library status codes to the button's
 * internal states, and the size check that decides whether a downloaded APK is complete.
 */
package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadStateTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void libraryStatusBecomesTheButtonState() {
        assertEquals(4, DownloadUtils.toInternalStatus(200));   // done
        assertEquals(5, DownloadUtils.toInternalStatus(495));   // failed
        assertEquals(2, DownloadUtils.toInternalStatus(193));   // paused
        assertEquals(8, DownloadUtils.toInternalStatus(190));   // queued
        assertEquals(3, DownloadUtils.toInternalStatus(192));   // running
        // A code that matches none of the cases, such as 1, maps to 1.
        assertEquals(1, DownloadUtils.toInternalStatus(1));     // not started
    }

    @Test
    public void apkCountsAsCompleteWithinTenKilobytesOfItsSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File apk = tmp.newFile("app.apk");
        try (RandomAccessFile f = new RandomAccessFile(apk, "rw")) {
            // 500 × 1024 bytes, while the expected size below is given in units of 1024 bytes.
            f.setLength(500 * 1024);
        }
        assertTrue(DownloadUtils.isFileComplete(context, apk.getPath(), 500));
        assertTrue(DownloadUtils.isFileComplete(context, apk.getPath(), 509));
        // The file may fall short by less than 10: 509 − 500 = 9 passes, while 510 − 500 = 10
        // fails.
        assertFalse(DownloadUtils.isFileComplete(context, apk.getPath(), 510));
        // A missing file is never complete.
        assertFalse(DownloadUtils.isFileComplete(context, new File(tmp.getRoot(), "missing.apk").getPath(), 500));
    }
}
