/*
 * Four callbacks: progress, failure with a code and message, download finished and app installed.
 */
package com.adsdk.core.ui;

/**
 * Told of an advertised app's download and install.
 */
public interface AppDownloadListener {

    void downloadActive(int progress);

    void downloadFailed(int code, String message);

    void downloadFinished();

    void appInstalled();
}
