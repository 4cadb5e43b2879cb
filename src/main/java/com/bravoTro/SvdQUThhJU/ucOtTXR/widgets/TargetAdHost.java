/*
 * An empty FrameLayout made in code; with a Context-only constructor it cannot come from XML
 * inflation.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A native ad view that TargetImageCallback loads an image for; the natives fill it, its Java side names no member.
 */
public class TargetAdHost extends FrameLayout {

    public TargetAdHost(Context context) {
        super(context);
    }
}
