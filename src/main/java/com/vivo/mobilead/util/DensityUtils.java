/*
 * Converts between dp and px with the display density, and derives px-per-unit scales for
 * templates drawn on a 360 x 640 canvas. Every reading comes fresh from the context's display
 * metrics, so a rotation shows up on the next call.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** dp/px conversion by the display density, orientation, screen size and the template scale units. */
public final class DensityUtils {
    /** Templates are laid out on a 360 x 640 design canvas (360 is the SDK's default express width). */
    private static final float DESIGN_WIDTH = 360f, DESIGN_HEIGHT = 640f;

    private DensityUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        // Rounded to the nearest px: 10 dp at density 2.75 is 27.5, so 28 px.
        return Math.round(dp * metrics(context).density);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return Math.round(px / metrics(context).density);
    }

    /** Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2). */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** px per template unit: the screen's short side spans the design width. */
    public static float getModules(Context context) {
        DisplayMetrics m = metrics(context);
        // Using the shorter side keeps the scale the same in both orientations: 1080 x 2340 gives
        // 1080 / 360 = 3.0 px per unit.
        return Math.min(m.widthPixels, m.heightPixels) / DESIGN_WIDTH;
    }

    /** px per template unit along x, for positions: the screen width spans the design width. */
    public static float getFloatViewXModules(Context context) {
        return metrics(context).widthPixels / DESIGN_WIDTH;
    }

    /** px per template unit along y: the screen height spans the design height. */
    public static float getFloatViewYModules(Context context) {
        // The y and x scales differ when the screen isn't 9:16. At 1080 x 2340 this is 2340 / 640
        // ≈ 3.66, against 3.0 along x.
        return metrics(context).heightPixels / DESIGN_HEIGHT;
    }
}
