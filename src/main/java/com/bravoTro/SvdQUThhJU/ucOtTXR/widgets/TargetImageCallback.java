/*
 * Image-loader callback bound to a TargetAdHost, a ratio frame and one image view.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import imageloader.ImageLoader;

import android.graphics.Bitmap;
import android.support.util.LE8m9TBP;
import android.widget.ImageView;

import com.widget.RatioFrameLayout;

public class TargetImageCallback implements ImageLoader.ImageCallback {
    public final TargetAdHost adapter;
    public final RatioFrameLayout appInfo;
    public final ImageView imageView;

    static {
        LE8m9TBP.classes2Init0(657);
    }

    public TargetImageCallback(TargetAdHost adapter, RatioFrameLayout appInfo, ImageView imageView) {
        this.adapter = adapter;
        this.appInfo = appInfo;
        this.imageView = imageView;
    }

    @Override
    public native void o0OOOo(String url, Bitmap bitmap);

    @Override
    public native void o0o0o(String url, String error);
}
