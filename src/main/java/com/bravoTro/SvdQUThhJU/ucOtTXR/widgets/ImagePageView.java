/*
 * A plain FrameLayout with only a Context constructor, so it is created in code and not inflated
 * from XML.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A page-style native ad view that ImageLoadCallback2 loads an image for; the natives fill it, its Java side names no member.
 */
public class ImagePageView extends FrameLayout {

    public ImagePageView(Context context) {
        super(context);
    }
}
