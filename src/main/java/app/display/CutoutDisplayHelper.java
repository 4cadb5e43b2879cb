/*
 * DisplayHelper subclass that overrides both inherited overridable native methods and adds a final
 * native boolean check, each taking a Context.
 */
package app.display;

import android.content.Context;
import android.graphics.Rect;
import android.support.util.LE8m9TBP;

public final class CutoutDisplayHelper extends DisplayHelper {
    static {
        LE8m9TBP.classes2Init0(511);
    }

    @Override
    public native boolean o0o0o(Context context);

    @Override
    public native Rect oO0o0o0(Context context);

    public final native boolean oOOo0O0(Context context);
}
