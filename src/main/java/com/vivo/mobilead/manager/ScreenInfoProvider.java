/*
 * Singleton that gives the screen's pixel size from the context's current display metrics.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.Dimensions;

/** The screen size sent with ad requests. */
public final class ScreenInfoProvider {
    private static final ScreenInfoProvider INSTANCE = new ScreenInfoProvider();

    public static ScreenInfoProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Both values come from the same DisplayMetrics, in pixels.
     */
    public Dimensions getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Dimensions(dm.widthPixels, dm.heightPixels);
    }
}
