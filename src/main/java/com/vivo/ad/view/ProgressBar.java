/*
 * Progress text for the flip card, which forwards its style call to AdProgressBar.
 */
package com.vivo.ad.view;

import android.content.Context;

/** Download progress of the flip card. */
public class ProgressBar extends AdProgressBar {
    public ProgressBar(Context context) {
        super(context);
    }

    public void setTextStyle(int sizeDp, int color) {
        setTextSizeAndColor(sizeDp, color);
    }
}
