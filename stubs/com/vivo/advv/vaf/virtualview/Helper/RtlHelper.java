// Stand-in for the template-view renderer's right-to-left helper (com.vivo.advv): mirrors a template gravity
// (bits LEFT 1, RIGHT 2).
package com.vivo.advv.vaf.virtualview.Helper;

public class RtlHelper {
    private static final int LEFT = 1;
    private static final int RIGHT = 2;

    public static int resolveRtlGravity(int gravity) {
        int horizontal = gravity & (LEFT | RIGHT);
        if (horizontal == LEFT || horizontal == RIGHT) {
            gravity ^= LEFT | RIGHT;
        }
        return gravity;
    }
}
