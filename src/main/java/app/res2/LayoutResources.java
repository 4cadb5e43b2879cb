/*
 * Six named int layout constants; because they are static final primitives with constant
 * initializers, users compile the literal value in rather than reading the field.
 */
package app.res2;

/**
 * Layout resources class.
 */
public final class LayoutResources {
    public static final int layoutMain = 2131493077;

    public static final int layoutHeader = 2131492936;

    public static final int layoutFooter = 2131492924;

    public static final int layoutItem = 2131492937;

    public static final int layoutDialog = 2131492944;

    public static final int layoutList = 2131493045;
}
