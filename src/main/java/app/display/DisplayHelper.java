/*
 * Base class whose three methods are all native; the subclasses in this package override o0o0o and
 * in some cases oO0o0o0, while o0OOOo, which also takes an int gravity, is final and shared
 * unchanged by all of them.
 */
package app.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.support.util.LE8m9TBP;

/**
 * {@link android.view.Display}工具类
 */
public class DisplayHelper {
    static {
        LE8m9TBP.classes2Init0(736);
    }

    /**
     * 判断屏幕是否水滴屏或刘海屏
     */
    public native boolean o0o0o(Context context);

    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public native Rect oO0o0o0(Context context);

    public final native Rect o0OOOo(Context context, int gravity);
}
