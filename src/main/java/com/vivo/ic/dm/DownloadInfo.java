/*
 * Snapshot of one download row, read by column name from a store cursor; DownloadManager updates
 * the package-private fields in place while it runs the download, and the host sees them through
 * the getters.
 */
package com.vivo.ic.dm;

import android.database.Cursor;

/** One row of the download store. */
public class DownloadInfo {
    long id;
    String uri;
    String hint;
    String fileName;
    int status;
    long currentBytes;
    /**
     * -1 when the length is unknown, which is also the table's default.
     */
    long totalBytes;
    long lastMod;

    /**
     * Reads the row at the cursor's current position; the caller moves and closes the cursor.
     * getColumnIndexOrThrow throws when a column is missing, so the query must return all eight
     * columns.
     */
    static DownloadInfo from(Cursor c) {
        DownloadInfo info = new DownloadInfo();
        info.id = c.getLong(c.getColumnIndexOrThrow(Downloads.Impl._ID));
        info.uri = c.getString(c.getColumnIndexOrThrow(Downloads.Impl.COLUMN_URI));
        info.hint = c.getString(c.getColumnIndexOrThrow(Downloads.Impl.COLUMN_FILE_NAME_HINT));
        // The final path; the partial file is this path plus DownloadManager.TEMP_SUFFIX.
        info.fileName = c.getString(c.getColumnIndexOrThrow(Downloads.Impl._DATA));
        info.status = c.getInt(c.getColumnIndexOrThrow(Downloads.Impl.COLUMN_STATUS));
        info.currentBytes = c.getLong(c.getColumnIndexOrThrow(Downloads.Impl.COLUMN_CURRENT_BYTES));
        info.totalBytes = c.getLong(c.getColumnIndexOrThrow(Downloads.Impl.COLUMN_TOTAL_BYTES));
        info.lastMod = c.getLong(c.getColumnIndexOrThrow(Downloads.Impl.COLUMN_LAST_MODIFICATION));
        return info;
    }

    public long getId() {
        return id;
    }

    public String getHint() {
        return hint;
    }

    /** Path of the downloaded file. */
    public String getFileName() {
        return fileName;
    }

    public int getStatus() {
        return status;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getLastMod() {
        return lastMod;
    }
}
