/*
 * An empty FrameLayout built only from code: its single constructor takes a Context, so it cannot
 * be inflated from XML.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A download-style native ad view (CloseClickListener, DownloadStatusListener serve it); the natives fill it, its Java side names no member.
 */
public class DownloadAdView extends FrameLayout {

    public DownloadAdView(Context context) {
        super(context);
    }
}
