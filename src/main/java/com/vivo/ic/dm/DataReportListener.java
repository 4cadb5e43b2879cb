/*
 * Implemented by the host and set through DownloadConfig; DownloadManager calls both from its
 * download worker threads.
 */
package com.vivo.ic.dm;

/** Told of each download's status changes and (at most once per progress gap) of its progress. */
public interface DataReportListener {
    void onStatusChanged(DownloadInfo info);

    void onProgress(DownloadInfo info);
}
