/*
 * Image-loader callback bound to an ImagePageView, a ratio frame and one image view, mirroring
 * CardImageCallback for a different host.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import imageloader.ImageLoader;

import android.graphics.Bitmap;
import android.support.util.LE8m9TBP;
import android.widget.ImageView;

import com.widget.RatioFrameLayout;

public class ImageLoadCallback2 implements ImageLoader.ImageCallback {
    public final ImagePageView holder;
    /**
     * Frame and image view are fixed per instance, so a new callback is needed for each target.
     */
    public final RatioFrameLayout appInfo;
    public final ImageView imageView;

    static {
        LE8m9TBP.classes2Init0(487);
    }

    public ImageLoadCallback2(ImagePageView holder, RatioFrameLayout appInfo, ImageView imageView) {
        this.holder = holder;
        this.appInfo = appInfo;
        this.imageView = imageView;
    }

    @Override
    public native void o0OOOo(String url, Bitmap bitmap);

    @Override
    public native void o0o0o(String url, String error);
}
