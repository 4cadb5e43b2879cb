/*
 * Second AdBannerView subclass with native behaviour, keeping a container view, logo and cover
 * images, a ratio frame and a page count. ImageLoadCallback2 and the other helpers here do not
 * reference this type.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.LE8m9TBP;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ads.sdk.nativead.NativeAdData;
import com.adsdk.ads.nativead.view.AdBannerView;
import com.widget.RatioFrameLayout;

public class AdPageHost extends AdBannerView {
    public View container;
    public ImageView logoImage;
    public ImageView coverImage;
    public RatioFrameLayout frame;
    public int pageCount;

    static {
        // Class initialization runs this once, before any constructor or native method of this
        // class.
        LE8m9TBP.classes2Init0(366);
    }

    public AdPageHost(@NonNull Context context, NativeAdData data) {
        // Unlike AdMenuHost, the data argument carries no @NonNull, yet it is passed to super as
        // is.
        super(context, data);
    }

    @Override
    public native void o0o0o();

    @Override
    public native void Oo0o(View view);

    @Override
    public native void oooo0O0(Bitmap bitmap);

    @Override
    public native boolean O0O();

    @Override
    public native String oOOo0O0();

    @Override
    public native void o0oo0O();
}
