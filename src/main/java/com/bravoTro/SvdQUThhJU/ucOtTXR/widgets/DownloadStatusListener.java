/*
 * AppDownloadListener that pairs a DownloadAdView with a TextView. Progress, failure (with code
 * and message), finish and install events each arrive at a native callback.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;
import android.widget.TextView;

import com.adsdk.core.ui.AppDownloadListener;

public class DownloadStatusListener implements AppDownloadListener {
    public final DownloadAdView downloadHost;
    /**
     * Fixed for the life of the listener, so reporting into a different TextView needs a new
     * listener.
     */
    public final TextView statusView;

    static {
        LE8m9TBP.classes2Init0(413);
    }

    public DownloadStatusListener(DownloadAdView downloadHost, TextView statusView) {
        this.downloadHost = downloadHost;
        this.statusView = statusView;
    }

    @Override
    public native void downloadActive(int progress);

    @Override
    public native void downloadFailed(int code, String message);

    @Override
    public native void downloadFinished();

    @Override
    public native void appInstalled();
}
