/*
 * Splash-style ad view on AdBannerView. Its constructor passes the context and ad data to the
 * superclass and then writes one log entry. The log tag and message prefix come from decrypting
 * byte arrays, and the message ends with the ad data's string form. Layout, binding and the
 * remaining overrides run natively.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import app.nativebridge2.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.LE8m9TBP;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ads.sdk.nativead.NativeAdData;
import com.adsdk.ads.nativead.view.AdBannerView;

public class AdSplashView extends AdBannerView {
    public LinearLayout contentRow;
    public FrameLayout frameBottom;
    public FrameLayout frameTop;
    public TextView messageView;
    public View divider;

    static {
        LE8m9TBP.classes2Init0(728);
    }

    public AdSplashView(@NonNull Context context, NativeAdData adData) {
        super(context, adData);
        // Runs after super so the view is fully constructed before logging. String concatenation
        // calls adData's toString, and a null adData appears as the text null instead of throwing.
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 80), HexDecryptUtils.decrypt(new byte[]{}, 245) + adData);
    }

    @Override
    public native void o0oo0O();

    @Override
    public native void Oo0o(View child);

    @Override
    public native boolean O0O();

    @Override
    public native void oooo0O0(Bitmap bitmap);

    @Override
    public native String oOOo0O0();
}
