/*
 * Makes solid rounded-rectangle drawables from per-corner radii.
 */
package app.core2;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class DrawableUtils {

    /**
     * A filled rectangle with the given corner radii (top left, top right, bottom right, bottom
     * left), colour and alpha (0-255).
     */
    public static ShapeDrawable createRoundRectDrawable(float topLeft, float topRight, float bottomRight,
                                                        float bottomLeft, int color, int alpha) {
        // RoundRectShape takes eight values, an x and a y radius per corner, clockwise from the
        // top left. Each radius is doubled to give circular corners; for example, 4, 0, 0, 4
        // rounds only the left side.
        float[] radii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(color);
        // Alpha applies to the whole drawable, on top of any alpha already in color.
        drawable.setAlpha(alpha);
        return drawable;
    }
}
