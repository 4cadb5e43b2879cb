/*
 * Two named int color constants, inlined into callers at compile time.
 */
package app.res2;

/**
 * Color resources class.
 */
public final class ColorResources {
    public static final int colorBackground = 2131820546;

    public static final int colorAccent = 2131821323;
}
