/*
 * Static checks that throw a NullPointerException without a message.
 */
package com.vivo.mobilead.cache;

/** Argument checks: a null argument is a caller's fault. */
public final class Validator {
    private Validator() {
    }

    public static void checkNotNull(Object o) {
        if (o == null) {
            throw new NullPointerException();
        }
    }

    public static void checkAllNotNull(Object... objects) {
        // Stops at the first null. A null array also throws, from the loop itself.
        for (Object o : objects) {
            checkNotNull(o);
        }
    }
}
