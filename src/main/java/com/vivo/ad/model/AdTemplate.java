/*
 * Keeps a rect's four raw values and two scale factors apart, so scaling happens at read time and
 * changing a factor rescales every later getter result without touching the stored values.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * A rectangle in design units: left, top, then width (right) and height (bottom), as a template
 * rect "(l,t,w,h)" gives them. Getters return it in px: x values times the x factor, y values times
 * the y factor (setScaleFactor/setModules set both, setPositionX/Y one each). For a layer placed at
 * the bottom of the screen, left and top are its margins from the left and bottom edges.
 * JSON keys are the field names.
 */
public class AdTemplate {
    private float left, top, right, bottom;
    /**
     * Both start at 1, so an unscaled template returns its design values unchanged.
     */
    private float scaleX = 1f, scaleY = 1f;

    public AdTemplate() {
    }

    public AdTemplate(JSONObject j) {
        left = (float) j.optDouble("left", 0);
        top = (float) j.optDouble("top", 0);
        right = (float) j.optDouble("right", 0);
        bottom = (float) j.optDouble("bottom", 0);
    }

    public void setLeft(float left) { this.left = left; }
    public void setTop(float top) { this.top = top; }
    public void setRight(float right) { this.right = right; }
    public void setBottom(float bottom) { this.bottom = bottom; }

    public void setScaleFactor(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    /**
     * The same as setScaleFactor; when both axis-wide and single-axis setters are used, the last
     * write to each axis wins.
     */
    public void setModules(float modules) { setScaleFactor(modules); }
    public void setPositionX(float modules) { scaleX = modules; }
    public void setPositionY(float modules) { scaleY = modules; }

    public float getLeft() { return left * scaleX; }
    public float getTop() { return top * scaleY; }
    /**
     * right is read as a width, not an edge: left 10, right 100 and scaleX 2 give getWidth 200,
     * not 180.
     */
    public float getWidth() { return right * scaleX; }
    public float getHeight() { return bottom * scaleY; }
    public float getLayoutWidth() { return getWidth(); }
    public float getLayoutHeight() { return getHeight(); }
    public float getMarginLeft() { return getLeft(); }
    /**
     * The top value doubles as the bottom margin: top 8 with scaleY 1.5 gives 12 px.
     */
    public float getMarginBottom() { return getTop(); }
}
