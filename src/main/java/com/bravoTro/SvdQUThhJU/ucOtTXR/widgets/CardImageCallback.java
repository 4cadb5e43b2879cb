/*
 * Image-loader callback tied to one AdMenuHost card, holding the frame and image view the loaded
 * result belongs to.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import imageloader.ImageLoader;

import android.graphics.Bitmap;
import android.support.util.LE8m9TBP;
import android.widget.ImageView;

import com.widget.RatioFrameLayout;

public class CardImageCallback implements ImageLoader.ImageCallback {
    /**
     * All three references are final and fixed at construction, so one callback serves one card,
     * frame and image view pair.
     */
    public final AdMenuHost card;
    public final RatioFrameLayout appInfo;
    public final ImageView imageView;

    static {
        LE8m9TBP.classes2Init0(745);
    }

    public CardImageCallback(AdMenuHost card, RatioFrameLayout appInfo, ImageView imageView) {
        this.card = card;
        this.appInfo = appInfo;
        this.imageView = imageView;
    }

    @Override
    public native void o0OOOo(String url, Bitmap bitmap);

    @Override
    public native void o0o0o(String url, String error);
}
