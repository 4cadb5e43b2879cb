/*
 * ImageLoader callback bound to one AppInfoAdView. A loaded Bitmap arrives with its key at o0OOOo,
 * and a key with a message arrives at o0o0o; both are handled natively.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import imageloader.ImageLoader;

import android.graphics.Bitmap;
import android.support.util.LE8m9TBP;

public class ImageLoadCallback implements ImageLoader.ImageCallback {
    public final AppInfoAdView owner;

    static {
        LE8m9TBP.classes2Init0(706);
    }

    public ImageLoadCallback(AppInfoAdView adView) {
        owner = adView;
    }

    @Override
    public native void o0OOOo(String key, Bitmap bitmap);

    @Override
    public native void o0o0o(String key, String message);
}
