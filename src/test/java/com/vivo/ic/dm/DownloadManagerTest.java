/*
 * Runs real downloads of local files through DownloadManager inside Robolectric, with
 * DownloadProvider registered as the content provider behind the download rows. Every test queues
 * a row with start, then polls queryDownloads until the row leaves the downloading states. The
 * data-report listener passed to init records each status change and the thread that reports
 * progress. Each call to init replaces the configuration, so a test can switch on network
 * detection or per-chunk progress reports midway.
 */
package com.vivo.ic.dm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.vivo.ic.BaseLib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Filled from the download worker threads while the test thread reads it, hence a
     * copy-on-write list.
     */
    private final List<Integer> statuses = new CopyOnWriteArrayList<>();
    private File dir;
    /**
     * Set by onProgress so that inWrite can inspect the worker's stack. It stays null until the
     * first progress report.
     */
    private volatile Thread worker;

    @Before
    public void setUp() throws Exception {
        // Downloads are stored as rows of this provider, so it must be registered before
        // DownloadManager is initialised.
        Robolectric.setupContentProvider(DownloadProvider.class, Downloads.Impl.AUTHORITY);
        BaseLib.init(RuntimeEnvironment.getApplication(), "test");
        dir = tmp.newFolder("downloads");
        // Each test starts without detection and with a 1000 ms gap between progress reports.
        init(false, 1000);
    }

    /**
     * Auto-start is off and at most two downloads run at once; detect decides how a failed fetch
     * ends, as the second test shows.
     */
    private void init(boolean detect, long progressGapMs) {
        DownloadManager.getInstance().init(new DownloadConfig.Builder(dir.getPath())
                .setAutoStartDownload(false).setConcurrentNum(2).setDetect(detect).setDownloadProgressGapMs(progressGapMs)
                .setDataReportListener(new DataReportListener() {
                    @Override
                    public void onStatusChanged(DownloadInfo info) {
                        statuses.add(info.getStatus());
                    }

                    @Override
                    public void onProgress(DownloadInfo info) {
                        worker = Thread.currentThread();
                    }
                }).build());
    }

    /**
     * The source is a local file given as a file: URI, and the hint becomes the name of the saved
     * file inside dir.
     */
    private long start(File source, String hint) {
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, source.toURI().toString());
        values.put(Downloads.Impl.COLUMN_FILE_NAME_HINT, hint);
        return DownloadManager.getInstance().start(values);
    }

    /**
     * Polls for up to 500 × 10 ms = 5 s. A row counts as ended once its status is no longer a
     * downloading one, which also covers paused and waiting rows.
     */
    private DownloadInfo awaitEnd(long id) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (DownloadInfo info : DownloadManager.getInstance().queryDownloads(null, null, null)) {
                if (info.getId() == id && !Downloads.Impl.isDownloading(info.getStatus())) {
                    return info;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("download " + id + " did not end");
    }

    @Test
    public void aQueuedDownloadIsWrittenToItsFileAndMarkedSuccessful() throws Exception {
        File source = tmp.newFile("app.apk");
        byte[] data = new byte[20000];
        new java.util.Random(7).nextBytes(data);
        Files.write(source.toPath(), data);

        long id = start(source, "app.apk");
        DownloadInfo info = awaitEnd(id);

        assertEquals(Downloads.Impl.STATUS_SUCCESS, info.getStatus());
        assertEquals(new File(dir, "app.apk").getPath(), info.getFileName());
        assertArrayEquals(data, Files.readAllBytes(new File(info.getFileName()).toPath()));
        assertFalse(new File(info.getFileName() + DownloadManager.TEMP_SUFFIX).exists());
        assertEquals(20000, info.getTotalBytes());
        // Only two status reports arrive for a clean download: running, then success.
        assertEquals(List.of(Downloads.Impl.STATUS_RUNNING, Downloads.Impl.STATUS_SUCCESS), statuses);
        assertTrue(DownloadManager.getInstance().isInit());
    }

    @Test
    public void aFailedDownloadIsAnErrorOrWaitsForTheNetworkWhenTheProbeSaysOffline() throws Exception {
        File missing = new File(tmp.getRoot(), "missing.apk");
        // Without detection, a missing source ends as a data error.
        assertEquals(Downloads.Impl.STATUS_HTTP_DATA_ERROR, awaitEnd(start(missing, "a.apk")).getStatus());

        init(true, 1000);
        long id = start(missing, "b.apk");
        // With detection on, the same failure is parked as waiting for the network, which under
        // Robolectric's connectivity means offline.
        assertEquals(Downloads.Impl.STATUS_WAITING_FOR_NETWORK, awaitEnd(id).getStatus());

        Files.write(missing.toPath(), new byte[]{1, 2, 3});
        // Once the source exists, resume runs the row again to success.
        DownloadManager.getInstance().resume(id);
        assertEquals(Downloads.Impl.STATUS_SUCCESS, awaitEnd(id).getStatus());
    }

    @Test
    public void pauseLeavesAFinishedDownloadAloneAndCancelRemovesTheRow() throws Exception {
        File source = tmp.newFile("c.apk");
        Files.write(source.toPath(), new byte[]{4, 5});
        long id = start(source, "c.apk");
        awaitEnd(id);

        // Pausing a row that has already finished leaves its status as it is.
        DownloadManager.getInstance().pause(id);
        assertEquals(Downloads.Impl.STATUS_SUCCESS, awaitEnd(id).getStatus());

        DownloadManager.getInstance().cancel(id);
        assertTrue(DownloadManager.getInstance().queryDownloads(Downloads.Impl._ID + "=?",
                new String[]{String.valueOf(id)}, null).isEmpty());
    }

    /**
     * The file is written into a pipe that nobody reads, so the worker stays inside a chunk's write, past its
     * stop check and before its progress write; the pause lands there every time.
     */
    @Test
    public void aPauseDuringAChunkWriteLeavesTheRowPausedAndResumeFinishesTheFile() throws Exception {
        // A gap of 0 makes every chunk report progress, so worker is set as soon as writing
        // starts.
        init(false, 0);
        File source = tmp.newFile("d.apk");
        // 3 << 20 = 3 MiB, far more than a pipe buffer holds, so the writer must block.
        byte[] data = new byte[3 << 20];
        new java.util.Random(9).nextBytes(data);
        Files.write(source.toPath(), data);
        File pipe = new File(dir, "d.apk" + DownloadManager.TEMP_SUFFIX);
        // Creates a named pipe where the temporary file will go, so the download writes into it.
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor());

        long id = start(source, "d.apk");
        ExecutorService reader = Executors.newSingleThreadExecutor();
        // Opening a pipe for reading blocks until a writer opens it, so the open runs on another
        // thread, bounded by 10 s.
        try (InputStream in = reader.submit(() -> new FileInputStream(pipe)).get(10, TimeUnit.SECONDS)) {
            // Waits up to 1000 × 10 ms for the worker to be blocked inside a native write.
            for (int i = 0; i < 1000 && !inWrite(worker); i++) {
                Thread.sleep(10);
            }
            assertTrue("the worker is held in a write", inWrite(worker));
            DownloadManager.getInstance().pause(id);
            // Reading frees the blocked write, so the worker can see the pause and close the pipe,
            // which ends the read with -1.
            while (in.read(new byte[65536]) != -1) {
                // drains the pipe until the worker stops and closes it
            }
        } finally {
            reader.shutdownNow();
        }
        assertEquals(Downloads.Impl.STATUS_PAUSED_BY_APP, awaitEnd(id).getStatus());

        // Removing the pipe lets the resumed download write an ordinary file.
        pipe.delete();
        DownloadManager.getInstance().resume(id);
        DownloadInfo info = awaitEnd(id);
        assertEquals(Downloads.Impl.STATUS_SUCCESS, info.getStatus());
        // The final file must hold the whole 3 MiB source.
        assertArrayEquals(data, Files.readAllBytes(new File(info.getFileName()).toPath()));
    }

    /**
     * A thread blocked writing to a FileOutputStream has its native writeBytes frame on the stack;
     * a null thread counts as not writing.
     */
    private static boolean inWrite(Thread thread) {
        if (thread != null) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().equals(FileOutputStream.class.getName()) && frame.getMethodName().equals("writeBytes")) {
                    return true;
                }
            }
        }
        return false;
    }
}
