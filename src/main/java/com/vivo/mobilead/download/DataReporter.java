/*
 * Routes the download library's callbacks to the matching AppDownloadTask in DownloadCache. Each
 * report is matched by the file-name hint the download was started with. Reports that match no
 * task are dropped. A status report takes one of three paths depending on whether Downloads.Impl
 * classes it as success, error or neither. A progress report passes the byte counts on.
 */
package com.vivo.mobilead.download;

import com.vivo.ic.dm.DataReportListener;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.Downloads;

/** Hands the download library's status and progress reports to the app-download task they belong to. */
public final class DataReporter {
    private DataReporter() {
    }

    public static final DataReportListener LISTENER = new DataReportListener() {
        @Override
        public void onStatusChanged(DownloadInfo info) {
            // The hint is the only link from a library report back to a task; if no cached task
            // matches it, the report is ignored.
            AppDownloadTask task = DownloadCache.getInstance().findByHint(info.getHint());
            if (task == null) {
                return;
            }
            int status = info.getStatus();
            // Success statuses pass the downloaded file name along with the status; error and all
            // other statuses pass only the status.
            if (Downloads.Impl.isStatusSuccess(status)) {
                task.tryStart(status, info.getFileName());
            } else if (Downloads.Impl.isStatusError(status)) {
                task.beginDownload(status);
            } else {
                task.onStatusChanged(status);
            }
        }

        @Override
        public void onProgress(DownloadInfo info) {
            AppDownloadTask task = DownloadCache.getInstance().findByHint(info.getHint());
            if (task != null) {
                // Current and total byte counts are passed as the library reports them.
                task.updateProgress(info.getCurrentBytes(), info.getTotalBytes());
            }
        }
    };
}
