/*
 * Exposes native display queries that take an Activity: two as static methods, the rest as
 * instance methods reached through the singleton INSTANCE. Methods annotated RequiresApi need API
 * level O or P, so callers must check Build.VERSION.SDK_INT before using them.
 */
package app.display;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.support.util.LE8m9TBP;
import android.view.DisplayCutout;

import androidx.annotation.RequiresApi;

/**
 * 对外提供的{@link android.view.Display}工具类
 */
public final class DisplayUtils {
    public static final DisplayUtils INSTANCE;

    static {
        LE8m9TBP.classes2Init0(407);
        // Assigned after the LE8m9TBP call in the same static block, so that call has finished
        // before INSTANCE exists.
        INSTANCE = new DisplayUtils();
    }

    // 判断屏幕是否为刘海屏
    public static final native boolean o0o0o(Activity activity);
    // 支持刘海屏的window
    public static final native Rect OO0ooo0(Activity activity);

    public final native String oOOo0O0();
    // 代表屏幕部分可见
    public final native Rect oo0OOO0(Activity activity);

    // 获取DisplayHelper实现
    @RequiresApi(Build.VERSION_CODES.O)
    public final native DisplayHelper o0OOOo();
    // 可见屏幕（布局）+刘海区域
    @RequiresApi(Build.VERSION_CODES.O)
    public final native Rect OOooO(Activity activity);

    // cutout区域
    @RequiresApi(Build.VERSION_CODES.P)
    public final native Rect o0oo0O(Activity activity);
    // 获取DisplayCutout
    @RequiresApi(Build.VERSION_CODES.P)
    public final native DisplayCutout oO0o0o0(Activity activity);
}
