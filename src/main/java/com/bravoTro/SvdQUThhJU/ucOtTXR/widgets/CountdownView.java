/*
 * An empty FrameLayout made only from code; without a Context and AttributeSet constructor, XML
 * inflation of it would fail.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The native splash ad's view that NativeAdManager keeps and ImageCallbackHolder loads an image
 * for; the natives fill it, its Java side names no member.
 */
public class CountdownView extends FrameLayout {

    public CountdownView(Context context) {
        super(context);
    }
}
