package com.vivo.ic.dm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.vivo.ic.BaseLib;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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

    private final List<Integer> statuses = new CopyOnWriteArrayList<>();
    private File dir;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(DownloadProvider.class, Downloads.Impl.AUTHORITY);
        BaseLib.init(RuntimeEnvironment.getApplication(), "test");
        dir = tmp.newFolder("downloads");
        init(false);
    }

    private void init(boolean detect) {
        DownloadManager.getInstance().init(new DownloadConfig.Builder(dir.getPath())
                .setAutoStartDownload(false).setConcurrentNum(2).setDetect(detect)
                .setDataReportListener(new DataReportListener() {
                    @Override
                    public void onStatusChanged(DownloadInfo info) {
                        statuses.add(info.getStatus());
                    }

                    @Override
                    public void onProgress(DownloadInfo info) {
                    }
                }).build());
    }

    private long start(File source, String hint) {
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, source.toURI().toString());
        values.put(Downloads.Impl.COLUMN_FILE_NAME_HINT, hint);
        return DownloadManager.getInstance().start(values);
    }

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
        assertEquals(List.of(Downloads.Impl.STATUS_RUNNING, Downloads.Impl.STATUS_SUCCESS), statuses);
        assertTrue(DownloadManager.getInstance().isInit());
    }

    @Test
    public void aFailedDownloadIsAnErrorOrWaitsForTheNetworkWhenTheProbeSaysOffline() throws Exception {
        File missing = new File(tmp.getRoot(), "missing.apk");
        assertEquals(Downloads.Impl.STATUS_HTTP_DATA_ERROR, awaitEnd(start(missing, "a.apk")).getStatus());

        init(true);
        long id = start(missing, "b.apk");
        assertEquals(Downloads.Impl.STATUS_WAITING_FOR_NETWORK, awaitEnd(id).getStatus());

        Files.write(missing.toPath(), new byte[]{1, 2, 3});
        DownloadManager.getInstance().resume(id);
        assertEquals(Downloads.Impl.STATUS_SUCCESS, awaitEnd(id).getStatus());
    }

    @Test
    public void pauseLeavesAFinishedDownloadAloneAndCancelRemovesTheRow() throws Exception {
        File source = tmp.newFile("c.apk");
        Files.write(source.toPath(), new byte[]{4, 5});
        long id = start(source, "c.apk");
        awaitEnd(id);

        DownloadManager.getInstance().pause(id);
        assertEquals(Downloads.Impl.STATUS_SUCCESS, awaitEnd(id).getStatus());

        DownloadManager.getInstance().cancel(id);
        assertTrue(DownloadManager.getInstance().queryDownloads(Downloads.Impl._ID + "=?",
                new String[]{String.valueOf(id)}, null).isEmpty());
    }
}
