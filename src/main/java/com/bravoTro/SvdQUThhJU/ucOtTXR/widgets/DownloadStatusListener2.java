/*
 * Download listener for one AdMenuHost card that also keeps a TextView, so status changes can be
 * shown on it.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;
import android.widget.TextView;

import com.adsdk.core.ui.AppDownloadListener;

public class DownloadStatusListener2 implements AppDownloadListener {
    public final AdMenuHost card;
    /**
     * Supplied by the caller; it need not be the card's own titleView field.
     */
    public final TextView titleView;

    static {
        LE8m9TBP.classes2Init0(164);
    }

    public DownloadStatusListener2(AdMenuHost card, TextView textView) {
        this.card = card;
        this.titleView = textView;
    }

    @Override
    public native void downloadFinished();

    @Override
    public native void downloadFailed(int errorCode, String message);

    @Override
    public native void appInstalled();

    @Override
    public native void downloadActive(int progress);
}
