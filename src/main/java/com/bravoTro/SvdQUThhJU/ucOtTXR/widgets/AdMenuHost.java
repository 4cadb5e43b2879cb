/*
 * Ad banner view built on AdBannerView whose behaviour sits entirely in native methods, with Java
 * holding only state and wiring. Its public fields keep the card's views (icon, app-info frame,
 * title, name, description, button row, root) plus a status, a progress and an icon bitmap.
 * CardImageCallback, CardLayoutListener and DownloadStatusListener2 each keep a reference to an
 * instance, so their native code can reach these fields.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.LE8m9TBP;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.adsdk.core.model.AdContent;
import com.ads.sdk.nativead.NativeAdData;
import com.adsdk.ads.nativead.view.AdBannerView;
import com.widget.RatioFrameLayout;

public class AdMenuHost extends AdBannerView {
    public ImageView iconView;
    public RatioFrameLayout appInfo;
    public TextView titleView;
    public TextView nameView;
    public TextView descView;
    public LinearLayout buttonLayout;
    
    public View rootView;
    public int status;
    public int progress;
    public Bitmap iconBitmap;

    static {
        // Runs once when the class is initialized, so it always precedes the constructor and every
        // method call on this class.
        LE8m9TBP.classes2Init0(253);
    }

    public AdMenuHost(@NonNull Context context, @NonNull NativeAdData data) {
        // Context and ad data go unchanged to AdBannerView; no view is found or bound on the Java
        // side.
        super(context, data);
    }

    @Override
    public native void o0o0o();

    public final native void O0OOOOo0(TextView textView);

    @Override
    public native void OO0ooo0(final AdContent jsonAdObject, final String adId);

    @Override
    public native void Oo0o(View childView);

    @Override
    public native void oooo0O0(Bitmap bitmap);

    /**
     * Takes the target frame and bitmap explicitly rather than reading the appInfo and iconBitmap
     * fields.
     */
    public final native void Ooo0O0(RatioFrameLayout frameLayout, Bitmap bitmap);

    public final native String o0oooOO(String url);

    @Override
    public native void o0oo0O();

    @Override
    public native boolean O0O();

    @Override
    public native String oOOo0O0();

    public final native void ooo0OOO();
}
