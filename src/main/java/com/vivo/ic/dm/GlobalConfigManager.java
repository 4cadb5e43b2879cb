/*
 * Holds the allowed number of parallel downloads in a volatile field that schedule reads on any
 * thread.
 */
package com.vivo.ic.dm;

/** Settings shared by all downloads. */
public class GlobalConfigManager {
    private static final GlobalConfigManager INSTANCE = new GlobalConfigManager();
    private volatile int concurrentDownloadsAllowed = 1;

    public static GlobalConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConcurrentDownloadsAllowed(int count) {
        // Values below 1 become 1, e.g. 0 gives 1, so at least one download can run.
        concurrentDownloadsAllowed = Math.max(1, count);
        // Runs schedule at once so a raised limit starts waiting rows.
        DownloadManager.getInstance().schedule();
    }

    public int getConcurrentDownloadsAllowed() {
        return concurrentDownloadsAllowed;
    }
}
