/*
 * Immutable settings read by DownloadManager, built by a Builder whose setters return the builder
 * so calls chain. Only the folder is required; the rest default to mobile allowed, auto start on,
 * one concurrent download, no network probe, a 1000 ms progress gap and no listener. The fields
 * are package-private, so only classes in com.vivo.ic.dm read them.
 */
package com.vivo.ic.dm;

/** Settings the host hands to {@link DownloadManager#init}. */
public class DownloadConfig {
    final String downloadDir;
    final boolean allowDownloadInMobile;
    final boolean autoStartDownload;
    /**
     * Raised to at least 1 by GlobalConfigManager when DownloadManager.init hands it over.
     */
    final int concurrentNum;
    final boolean detect;
    /**
     * Minimum time between progress reports; 0 reports after every buffer read.
     */
    final long progressGapMs;
    final DataReportListener listener;

    /**
     * Copies every builder value, so later builder changes don't reach a built config.
     */
    private DownloadConfig(Builder b) {
        downloadDir = b.downloadDir;
        allowDownloadInMobile = b.allowDownloadInMobile;
        autoStartDownload = b.autoStartDownload;
        concurrentNum = b.concurrentNum;
        detect = b.detect;
        progressGapMs = b.progressGapMs;
        listener = b.listener;
    }

    public static class Builder {
        private final String downloadDir;
        private boolean allowDownloadInMobile = true;
        private boolean autoStartDownload = true;
        private int concurrentNum = 1;
        private boolean detect;
        private long progressGapMs = 1000;
        private DataReportListener listener;

        /** @param downloadDir folder for files whose row names no path of its own */
        public Builder(String downloadDir) {
            this.downloadDir = downloadDir;
        }

        public Builder setAllowDownloadInMobile(boolean allow) {
            allowDownloadInMobile = allow;
            return this;
        }

        /** Whether downloads left queued or running by an earlier process start again on init. */
        public Builder setAutoStartDownload(boolean autoStart) {
            autoStartDownload = autoStart;
            return this;
        }

        /**
         * Values below 1 are taken as 1 once DownloadManager.init passes this on.
         */
        public Builder setConcurrentNum(int num) {
            concurrentNum = num;
            return this;
        }

        /** Whether a failed download probes the network to tell "no network" (wait) from an error. */
        public Builder setDetect(boolean detect) {
            this.detect = detect;
            return this;
        }

        /**
         * Checked against the clock after each read of up to 8192 bytes; e.g. 1000 means at most
         * one progress write per second.
         */
        public Builder setDownloadProgressGapMs(long gapMs) {
            progressGapMs = gapMs;
            return this;
        }

        /** Accepted for the host's call; the downloads run on ThreadManager's shared pool, which sizes itself. */
        public Builder setCoreSize(int coreSize) {
            return this;
        }

        public Builder setDataReportListener(DataReportListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
