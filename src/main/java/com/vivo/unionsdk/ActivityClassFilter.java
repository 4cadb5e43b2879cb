/*
 * Decides by class-name prefix whether an activity belongs to the game; the trackers count only
 * accepted activities.
 */
package com.vivo.unionsdk;

/** Tells the game's activities from the SDK's own pages, which don't count as the game being shown. */
public final class ActivityClassFilter {
    private ActivityClassFilter() {
    }

    public static boolean accept(String activityClassName) {
        // The trailing dots mean a package such as "com.vivo.unionsdkx" still counts as game.
        return activityClassName != null && !activityClassName.startsWith("com.vivo.unionsdk.")
                && !activityClassName.startsWith("com.vivo.sdkplugin.");
    }
}
