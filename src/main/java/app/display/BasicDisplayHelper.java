/*
 * DisplayHelper subclass that overrides only the boolean o0o0o(Context) check with its own native
 * implementation.
 */
package app.display;

import android.content.Context;
import android.support.util.LE8m9TBP;

/**
 * 基础刘海屏判断
 */
public final class BasicDisplayHelper extends DisplayHelper {
    static {
        LE8m9TBP.classes2Init0(210);
    }

    @Override
    public native boolean o0o0o(Context context);
}
