/*
 * Ad card view built on AdBannerView from a NativeAdData. Its constructor only passes the context
 * and data to the superclass; the overrides, the corner-radius setter and the two spec-to-Pair
 * helpers all run in native code. The public image, layout and title fields plus the loaded flag
 * hold the card's state. CardClickListener and DetailClickListener keep a final reference to a
 * card, so they can reach that state too.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.LE8m9TBP;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ads.sdk.nativead.NativeAdData;
import com.adsdk.ads.nativead.view.AdBannerView;
import com.widget.RatioFrameLayout;

public class AdCardView extends AdBannerView {
    public RatioFrameLayout adImage;
    public RelativeLayout container;
    public ViewGroup rootView;
    public ImageView logoView;
    public ImageView imageView;
    public ImageView badgeView;
    public ImageView closeIcon;
    public ImageView thumbView;
    public String title;
    /**
     * Starts false on every new card, and the constructor leaves it alone, so any change comes
     * from native methods or other code holding the card.
     */
    public boolean loaded = false;

    static {
        LE8m9TBP.classes2Init0(607);
    }

    public AdCardView(@NonNull Context context, NativeAdData adData) {
        super(context, adData);
    }

    /**
     * Turns a spec string into a pair of integers in native code; o0OoOO below takes and returns
     * the same types.
     */
    public native Pair<Integer, Integer> OOOoOO(String spec);

    public native Pair<Integer, Integer> o0OoOO(String spec);

    /**
     * Takes the radius as a float in whatever unit the native body expects; nothing in Java clamps
     * or checks it.
     */
    public final native void ooo0OOO(float radius);

    public final native void Ooo0O0();

    @Override
    public native void o0oo0O();

    @Override
    public native void o0o0o();

    @Override
    public native void Oo0o(View child);

    @Override
    public native void oooo0O0(Bitmap bitmap);

    @Override
    public native String oOOo0O0();

    @Override
    public native boolean o0oOOoo();

    @Override
    public native boolean O0O();

    @Override
    public native void onClick();
}
