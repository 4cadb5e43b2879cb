/*
 * DisplayHelper subclass that overrides only the boolean o0o0o(Context) check and adds a final
 * native boolean method taking an int mode.
 */
package app.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.util.LE8m9TBP;

/**
 * 基于父类提供的rect值进行比较
 */
public final class InsetDisplayHelper extends DisplayHelper {
    static {
        LE8m9TBP.classes2Init0(109);
    }

    @Override
    public native boolean o0o0o(Context context);
    @SuppressLint("PrivateApi")
    public final native boolean oOOo0O0(int mode);
}
