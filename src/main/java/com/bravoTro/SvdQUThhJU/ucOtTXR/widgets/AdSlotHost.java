/*
 * A plain FrameLayout with a Context-only constructor, so it is created in code and not inflated
 * from XML.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A slot-style native ad view (its click, pre-draw and update listeners serve it); the natives fill it, its Java side names no member.
 */
public class AdSlotHost extends FrameLayout {

    public AdSlotHost(Context context) {
        super(context);
    }
}
