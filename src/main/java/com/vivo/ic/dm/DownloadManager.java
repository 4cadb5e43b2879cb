/*
 * Runs downloads as rows of the download store and drives each through its statuses. start inserts
 * a pending row; schedule takes pending rows in id order and hands each to the shared pool while
 * the running set is under the allowed count; each finished task removes itself and calls schedule
 * again so the next queued row starts. The running and stopRequested sets are shared between
 * callers and workers: pause and cancel only mark stopRequested and change the row, and the worker
 * notices at its next read. init must run before start, which reads the config.
 */
package com.vivo.ic.dm;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.vivo.ic.BaseLib;
import com.vivo.ic.VLog;
import com.vivo.ic.dm.config.ConfigManager;
import com.vivo.ic.dm.config.NetworkProbe;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads files into the app's storage. Each download is a row of {@link DownloadProvider}; queued rows
 * (status 190) run on ThreadManager's pool, at most GlobalConfigManager's count at a time. A file is written
 * to its path plus {@link #TEMP_SUFFIX} and renamed when complete; a paused download resumes from there.
 */
public class DownloadManager {
    public static final String TEMP_SUFFIX = ".tmp";
    private static final String TAG = "DownloadManager";
    /**
     * Selects one row by id, with the id as its only argument.
     */
    private static final String BY_ID = Downloads.Impl._ID + "=?";
    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Null until init; schedule returns early while it is null, and start needs it set.
     */
    private volatile DownloadConfig config;
    /**
     * Ids handed to the pool and not yet finished; schedule compares its size with the allowed
     * count.
     */
    private final Set<Long> running = ConcurrentHashMap.newKeySet();
    /**
     * Ids whose worker must stop: download checks it before each write and update drops status
     * writes for them. schedule and resume clear an id.
     */
    private final Set<Long> stopRequested = ConcurrentHashMap.newKeySet();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Needs {@link BaseLib#init} first (the context); hands the context to the config lookup too. */
    public void init(DownloadConfig downloadConfig) {
        config = downloadConfig;
        ConfigManager.getInstance().setContext(BaseLib.getContext());
        // Result ignored; an existing folder is fine.
        new File(downloadConfig.downloadDir).mkdirs();
        // This also runs schedule, which, with config already set, starts rows already pending.
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(downloadConfig.concurrentNum);
        if (downloadConfig.autoStartDownload) {
            // Rows left running by an earlier process have no worker now, so they go back to
            // pending and schedule starts them.
            setStatusWhere(Downloads.Impl.COLUMN_STATUS + "=?", new String[]{String.valueOf(Downloads.Impl.STATUS_RUNNING)},
                    Downloads.Impl.STATUS_PENDING);
            schedule();
        }
    }

    public boolean isInit() {
        return config != null;
    }

    /**
     * Queues a download. values hold at least {@link Downloads.Impl#COLUMN_URI}; the file is
     * {@link Downloads.Impl#_DATA}, else the download folder plus the {@link Downloads.Impl#COLUMN_FILE_NAME_HINT}.
     *
     * @return the download's id, or -1 when the store refused the row
     */
    public long start(ContentValues values) {
        // Copies the caller's values so the added columns don't change them.
        ContentValues row = new ContentValues(values);
        // A path given in _DATA is kept; otherwise the hint becomes a file in the download folder,
        // e.g. hint a.apk in folder /x gives /x/a.apk.
        if (!row.containsKey(Downloads.Impl._DATA) && row.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT) != null) {
            row.put(Downloads.Impl._DATA, new File(config.downloadDir, row.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT)).getPath());
        }
        // Any status the caller set is replaced, so every new row starts pending.
        row.put(Downloads.Impl.COLUMN_STATUS, Downloads.Impl.STATUS_PENDING);
        row.put(Downloads.Impl.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        Uri uri = resolver().insert(Downloads.Impl.CONTENT_URI, row);
        if (uri == null) {
            return -1L;
        }
        schedule();
        // The provider appends the row id to CONTENT_URI, so the last path segment is the id.
        return Long.parseLong(uri.getLastPathSegment());
    }

    /** Pauses a download that has not ended. */
    public synchronized void pause(long id) {
        // Marked first so the worker stops at its next read and update drops its final status
        // write. The row change only matches statuses below 200, so finished and failed downloads
        // keep theirs.
        stopRequested.add(id);
        setStatusWhere(BY_ID + " AND " + Downloads.Impl.COLUMN_STATUS + "<?",
                new String[]{String.valueOf(id), String.valueOf(Downloads.Impl.STATUS_SUCCESS)}, Downloads.Impl.STATUS_PAUSED_BY_APP);
    }

    public void resume(long id) {
        // Clearing the mark lets the row's next worker write again.
        stopRequested.remove(id);
        // Back to pending unless running or done, so failed and waiting rows retry as well;
        // schedule starts it once a slot is free.
        setStatusWhere(BY_ID + " AND " + Downloads.Impl.COLUMN_STATUS + " NOT IN (?,?)", new String[]{String.valueOf(id),
                String.valueOf(Downloads.Impl.STATUS_RUNNING), String.valueOf(Downloads.Impl.STATUS_SUCCESS)}, Downloads.Impl.STATUS_PENDING);
        schedule();
    }

    /** Stops the download and removes its row and unfinished file. */
    public void cancel(long id) {
        // Marked before the delete so a running worker stops and its later update writes nothing.
        stopRequested.add(id);
        // Read before deleting to learn the path; only the .tmp file is removed, so a completed
        // file stays.
        DownloadInfo info = query(id);
        resolver().delete(Downloads.Impl.CONTENT_URI, BY_ID, new String[]{String.valueOf(id)});
        if (info != null && info.fileName != null) {
            new File(info.fileName + TEMP_SUFFIX).delete();
        }
    }

    /** A null selection lists every download. */
    public List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String sortOrder) {
        List<DownloadInfo> list = new ArrayList<>();
        // A null projection returns every column, which DownloadInfo.from needs; arguments are
        // dropped when there is no selection to fill.
        Cursor c = resolver().query(Downloads.Impl.CONTENT_URI, null, selection,
                selection == null ? null : selectionArgs, sortOrder);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    list.add(DownloadInfo.from(c));
                }
            } finally {
                // Closed even if reading a row throws.
                c.close();
            }
        }
        return list;
    }

    /** Starts queued downloads while fewer than the allowed count run. */
    synchronized void schedule() {
        if (config == null) {
            return;
        }
        // Pending rows in ascending id, so the oldest queued download starts first.
        for (DownloadInfo info : queryDownloads(Downloads.Impl.COLUMN_STATUS + "=?",
                new String[]{String.valueOf(Downloads.Impl.STATUS_PENDING)}, Downloads.Impl._ID)) {
            // Checked before each row, so once the count is reached the rest wait for a finishing
            // task to call schedule again; e.g. with 2 allowed and 2 running the loop returns at
            // once.
            if (running.size() >= GlobalConfigManager.getInstance().getConcurrentDownloadsAllowed()) {
                return;
            }
            final long id = info.id;
            // add is false for an id already handed out, so a row still pending while its task
            // waits in the pool is not started twice.
            if (running.add(id)) {
                // A fresh start forgets an earlier pause or cancel mark so it can't stop the new
                // worker.
                stopRequested.remove(id);
                ThreadManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            download(id);
                        } finally {
                            running.remove(id);
                            schedule();
                        }
                    }
                });
            }
        }
    }

    private void download(long id) {
        DownloadInfo info = query(id);
        // Only a pending row runs; a row paused, cancelled or already changed since schedule is
        // left alone.
        if (info == null || info.status != Downloads.Impl.STATUS_PENDING) {
            return;
        }
        // Checked once at the start; a later switch to mobile doesn't stop the download.
        if (!config.allowDownloadInMobile && isMobileNetwork()) {
            update(info, Downloads.Impl.STATUS_WAITING_FOR_NETWORK);
            return;
        }
        update(info, Downloads.Impl.STATUS_RUNNING);
        File tmp = new File(info.fileName + TEMP_SUFFIX);
        // Bytes already in the partial file, 0 when there is none; the resume point.
        long done = tmp.length();
        InputStream in = null;
        OutputStream out = null;
        try {
            // A null proxy opens a direct connection.
            URLConnection conn = ConnectionFactory.getInstance().createConnection(new URL(info.uri), null, 1);
            if (done > 0) {
                // Asks for the rest of the file, e.g. 5000 bytes on disk sends bytes=5000-.
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            // Non-HTTP connections count as a full 200 response; getResponseCode is what sends the
            // request.
            int code = conn instanceof HttpURLConnection ? ((HttpURLConnection) conn).getResponseCode() : 200;
            // An HTTP 4xx or 5xx code is stored as the row's status itself.
            if (Downloads.Impl.isStatusError(code)) {
                update(info, code);
                return;
            }
            // Any success other than 206 means the whole file is coming, so the kept bytes are
            // dropped and the file is rewritten from the start.
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                done = 0;
            }
            long length = conn.getContentLengthLong();
            // A 206 length covers only the remaining part, so the kept bytes are added, e.g. 5000
            // kept plus 3000 sent gives 8000; an unknown length stays -1.
            info.totalBytes = length < 0 ? -1 : done + length;
            in = conn.getInputStream();
            // Appends when resuming, otherwise truncates.
            out = new FileOutputStream(tmp, done > 0);
            byte[] buf = new byte[8192];
            long lastReport = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                // Checked before writing, so a paused download keeps what is on disk to resume
                // from; the return leaves the status that pause or cancel set.
                if (stopRequested.contains(id)) {
                    return;
                }
                out.write(buf, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                // lastReport starts at 0, so the first read always reports.
                if (now - lastReport >= config.progressGapMs) {
                    lastReport = now;
                    info.currentBytes = done;
                    writeRow(info, false);
                    if (config.listener != null) {
                        config.listener.onProgress(info);
                    }
                }
            }
            // Closed before the rename so every byte is on disk; set to null so finally doesn't
            // close it again.
            out.close();
            out = null;
            info.currentBytes = done;
            File target = new File(info.fileName);
            // Removes an older file at the target so the rename can take its place; a failed
            // rename is stored as a file error.
            target.delete();
            update(info, tmp.renameTo(target) ? Downloads.Impl.STATUS_SUCCESS : Downloads.Impl.STATUS_FILE_ERROR);
        } catch (IOException e) {
            VLog.i(TAG, "download " + id + " failed: " + e);
            info.currentBytes = done;
            // Without detect, or with a usable network, every IO failure becomes a data error that
            // resume can retry; the partial file stays so that retry continues from done.
            boolean offline = config.detect && !NetworkProbe.getInstance().isNetworkUsable(BaseLib.getContext());
            update(info, offline ? Downloads.Impl.STATUS_WAITING_FOR_NETWORK : Downloads.Impl.STATUS_HTTP_DATA_ERROR);
        } finally {
            // Closes whatever was opened, also after the early returns.
            close(in);
            close(out);
        }
    }

    private boolean isMobileNetwork() {
        // No connectivity service or no active network counts as not mobile, so the download goes
        // ahead.
        ConnectivityManager cm = (ConnectivityManager) BaseLib.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        return network != null && network.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** Writes the new status unless the download was stopped meanwhile, and tells the listener. */
    private synchronized void update(DownloadInfo info, int status) {
        // Synchronized with pause, so a pause can't land between this check and the write; a
        // stopped id keeps the status pause or cancel left.
        if (stopRequested.contains(info.id)) {
            return;
        }
        info.status = status;
        writeRow(info, true);
        if (config.listener != null) {
            config.listener.onStatusChanged(info);
        }
    }

    /** A progress write (withStatus false) leaves the status alone, so a pause that lands meanwhile stays. */
    private void writeRow(DownloadInfo info, boolean withStatus) {
        // Refreshed on the object too, so the listener sees the time that was written.
        info.lastMod = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        if (withStatus) {
            values.put(Downloads.Impl.COLUMN_STATUS, info.status);
        }
        values.put(Downloads.Impl.COLUMN_CURRENT_BYTES, info.currentBytes);
        values.put(Downloads.Impl.COLUMN_TOTAL_BYTES, info.totalBytes);
        values.put(Downloads.Impl.COLUMN_LAST_MODIFICATION, info.lastMod);
        resolver().update(Downloads.Impl.CONTENT_URI, values, BY_ID, new String[]{String.valueOf(info.id)});
    }

    /**
     * Changes every row matching selection; callers narrow it by id or by current status.
     */
    private void setStatusWhere(String selection, String[] args, int status) {
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_STATUS, status);
        values.put(Downloads.Impl.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        resolver().update(Downloads.Impl.CONTENT_URI, values, selection, args);
    }

    private DownloadInfo query(long id) {
        // Null when the row is gone, e.g. after cancel.
        List<DownloadInfo> list = queryDownloads(BY_ID, new String[]{String.valueOf(id)}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    private ContentResolver resolver() {
        // BaseLib.getContext is null before BaseLib.init, so every store access needs that init
        // first.
        return BaseLib.getContext().getContentResolver();
    }

    /**
     * Close errors are ignored so they don't replace the download's result.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
