/*
 * Reads screen size, orientation, view geometry, the locale and the boot time. The no-argument
 * sizes use the system resources and need no context; the context version follows that context's
 * metrics.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.View;

import java.util.Locale;

/** Screen size, orientation and on-screen geometry of views. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isLandscape(Context context) {
        return DensityUtils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        // An undefined orientation (0) makes both isLandscape and isPortrait false.
        return DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT;
    }

    /** The view's top-left corner on screen {x, y}. */
    public static int[] getLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /** {width, height} of the view. */
    public static int[] getSize(View view) {
        return new int[]{view.getWidth(), view.getHeight()};
    }

    /** The device locale, like zh_CN. */
    public static String getLocale() {
        // Locale.toString gives language and country, like en_US, or just en when the country is
        // empty.
        return Locale.getDefault().toString();
    }

    /** When the device booted (wall-clock ms). */
    public static long getRecordedTime() {
        // Wall-clock now minus time since boot: at 1,000,000 ms with 400,000 ms elapsed, it gives
        // 600,000.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }
}
