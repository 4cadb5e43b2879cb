/*
 * Parses colour strings without throwing: null, empty or unknown input gives 0, which is also the
 * value of fully transparent black.
 */
package com.vivo.mobilead.util;

import android.graphics.Color;

/** Colour strings from the server or config, parsed without throwing. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The colour of "#RRGGBB" / "#AARRGGBB" / a colour name; 0 (no colour) for an empty or bad string. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
