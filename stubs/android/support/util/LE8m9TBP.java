/*
 * Stand-in for the packer's runtime. The native library that binds the classes' native methods
 * is not part of the project, so both hooks do nothing and the native methods stay unbound.
 */
package android.support.util;

public final class LE8m9TBP {

    private LE8m9TBP() {
    }

    public static void classes2Init0(int index) {
    }

    public static void classesInit0(int index) {
    }
}
