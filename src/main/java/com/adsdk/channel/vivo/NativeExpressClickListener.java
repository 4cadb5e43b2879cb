/*
 * Click listener for one VivoNativeExpressView, keeping its SkipManager, AdSettings and a
 * closeOnClick flag for the native onClick.
 */
package com.adsdk.channel.vivo;

import android.support.util.LE8m9TBP;
import android.view.View;

import com.ads.core.AdSettings;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class NativeExpressClickListener implements View.OnClickListener {
    public final SkipManager holder;
    public final AdSettings callback;
    public final boolean closeOnClick;
    /**
     * The express view this listener was built for, which may differ from the View that onClick
     * receives as its argument.
     */
    public final VivoNativeExpressView expressView;

    static {
        // Native setup for this class
        LE8m9TBP.classesInit0(36);
    }

    public NativeExpressClickListener(SkipManager holder, AdSettings callback, boolean closeOnClick, VivoNativeExpressView expressView) {
        this.holder = holder;
        this.callback = callback;
        this.closeOnClick = closeOnClick;
        this.expressView = expressView;
    }

    @Override
    public native void onClick(View view);
}
