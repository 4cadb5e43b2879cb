/*
 * Five named int drawable constants; as constant variables their values are compiled into each
 * caller, so changing one requires recompiling every user.
 */
package app.res2;

/**
 * Drawable resources class.
 */
public final class DrawableResources {
    public static final int drawableIconLarge = 2131230821;

    public static final int drawableIcon = 2131230816;

    public static final int drawableBanner = 2131230952;

    public static final int drawableLogo = 2131230953;

    public static final int drawablePlaceholder = 2131230954;
}
