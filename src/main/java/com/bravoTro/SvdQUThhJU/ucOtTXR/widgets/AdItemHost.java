/*
 * An empty FrameLayout built only from code: its one constructor takes just a Context, so it
 * cannot be inflated from XML.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An item-style native ad view (ItemCounter, RefreshTask, ButtonClickListener2, PreDrawListener3 serve it); the natives fill it, its Java side names no member.
 */
public class AdItemHost extends FrameLayout {

    public AdItemHost(Context context) {
        super(context);
    }
}
