/*
 * Image-loader callback bound to a CountdownView and one image view.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import imageloader.ImageLoader;

import android.graphics.Bitmap;
import android.support.util.LE8m9TBP;
import android.widget.ImageView;

public class ImageCallbackHolder implements ImageLoader.ImageCallback {
    /**
     * Named holder, yet its type is CountdownView, not an adapter or card.
     */
    public final CountdownView holder;
    public final ImageView imageView;

    static {
        LE8m9TBP.classes2Init0(333);
    }

    public ImageCallbackHolder(CountdownView countdownView, ImageView imageView) {
        this.holder = countdownView;
        this.imageView = imageView;
    }

    @Override
    public native void o0OOOo(String url, Bitmap bitmap);

    @Override
    public native void o0o0o(String url, String error);
}
