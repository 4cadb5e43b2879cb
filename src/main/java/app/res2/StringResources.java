/*
 * Nine named int string constants, used by field name; each is a compile-time constant.
 */
package app.res2;

/**
 * String resources class.
 */
public final class StringResources {
    /**
     * Value order differs from declaration order: stringTitle, 2131755350, is declared first, but
     * stringHint, 2131755035, is the lowest.
     */
    public static final int stringTitle = 2131755350;

    public static final int stringSubtitle = 2131755358;

    public static final int stringLabel = 2131755036;

    public static final int stringMessage = 2131755360;

    public static final int stringHint = 2131755035;

    public static final int stringError = 2131755359;

    public static final int stringAction = 2131755347;

    public static final int stringCaption = 2131755348;

    public static final int stringDescription = 2131755349;
}
