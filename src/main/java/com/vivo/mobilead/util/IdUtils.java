/*
 * Hands out runtime view ids from View.generateViewId (both id methods do the same) and reads a
 * view's screen rectangle.
 */
package com.vivo.mobilead.util;

import android.view.View;

/** View ids for views built in code, and a view's bounds on screen. */
public final class IdUtils {
    private IdUtils() {
    }

    /** A fresh id that no aapt-generated id uses. */
    public static int generateViewId() {
        return View.generateViewId();
    }

    public static int generateId() {
        return View.generateViewId();
    }

    /** {left, top, right, bottom} of the view on screen. */
    public static int[] getLocation(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        // Right and bottom add the laid-out size: a 300 x 50 view at (100, 200) gives {100, 200,
        // 400, 250}.
        return new int[]{xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight()};
    }
}
