/*
 * Every builder goes through shape or, for gradients, builds a GradientDrawable directly. Radii
 * are given in dp and turned into pixels with DensityUtils, and colours are parsed from strings
 * with ColorUtils. The many round builders with near-identical names all return
 * createRoundBackground's result, and the stroke builders add an outline to it. Each call returns
 * a new drawable, so a caller may change one without touching another.
 */
package com.vivo.ad.endingcard;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;

/** Backgrounds of the ad cards and buttons: filled shapes with rounded corners (radii in dp). */
public final class BackgroundUtils {
    /** Where a card stands against the media: below it or to its right. */
    public enum Position { BOTTOM, RIGHT }

    /** The layout an end card is built for. */
    public enum Style { LANDSCAPE, PORTRAIT }

    /**
     * Private, so the class is used only through its static methods.
     */
    private BackgroundUtils() {
    }

    private static GradientDrawable shape(Context context, String color, float tl, float tr, float br, float bl) {
        float a = DensityUtils.dip2px(context, tl), b = DensityUtils.dip2px(context, tr);
        float c = DensityUtils.dip2px(context, br), d = DensityUtils.dip2px(context, bl);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ColorUtils.parseColor(color));
        // Eight values, an x and a y radius for each corner, in the order top-left, top-right,
        // bottom-right, bottom-left: tl=8, tr=br=0, bl=8 rounds only the left side.
        drawable.setCornerRadii(new float[]{a, a, b, b, c, c, d, d});
        return drawable;
    }

    /** All four corners rounded. */
    public static GradientDrawable createRoundBackground(Context context, int radiusDp, String color) {
        return shape(context, color, radiusDp, radiusDp, radiusDp, radiusDp);
    }

    /**
     * Same result as createRoundBackground, as are the next three builders.
     */
    public static GradientDrawable getRoundDrawable(Context context, int radiusDp, String color) {
        return createRoundBackground(context, radiusDp, color);
    }

    public static GradientDrawable createRoundDrawable(Context context, int radiusDp, String color) {
        return createRoundBackground(context, radiusDp, color);
    }

    public static GradientDrawable createBackground(Context context, int radiusDp, String color) {
        return createRoundBackground(context, radiusDp, color);
    }

    public static GradientDrawable createCardBackground(Context context, int radiusDp, String color) {
        return createRoundBackground(context, radiusDp, color);
    }

    /** A card at the right of the media: its left corners rounded. */
    public static GradientDrawable createSideBackground(Context context, float radiusDp, String color) {
        // Radius 8 gives corners {8,8,0,0,0,0,8,8} dp before conversion: top-left and bottom-left
        // are rounded and the right corners stay square.
        return shape(context, color, radiusDp, 0, 0, radiusDp);
    }

    /** A card below the media: its top corners rounded. */
    public static GradientDrawable createBottomBackground(Context context, float radiusDp, String color) {
        // Radius 8 gives {8,8,8,8,0,0,0,0} dp: only the two top corners are rounded.
        return shape(context, color, radiusDp, radiusDp, 0, 0);
    }

    /** Left-to-right gradient from startColor to endColor, all corners rounded. */
    public static GradientDrawable createGradientBackground(Context context, int radiusDp, String startColor, String endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ColorUtils.parseColor(startColor), ColorUtils.parseColor(endColor)});
        // One radius for all four corners, unlike shape's radius per corner.
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        return drawable;
    }

    /** Rounded fill with a strokeDp-wide outline of strokeColor. */
    public static GradientDrawable getRoundStrokeDrawable(Context context, int radiusDp, String fillColor,
                                                          String strokeColor, float strokeDp) {
        GradientDrawable drawable = createRoundBackground(context, radiusDp, fillColor);
        // The width is at least 1 px, so a stroke whose dp value converts to 0 px still shows.
        drawable.setStroke(Math.max(1, DensityUtils.dip2px(context, strokeDp)), ColorUtils.parseColor(strokeColor));
        return drawable;
    }

    public static GradientDrawable createStrokeDrawable(Context context, int radiusDp, String fillColor,
                                                        String strokeColor, float strokeDp) {
        return getRoundStrokeDrawable(context, radiusDp, fillColor, strokeColor, strokeDp);
    }
}
