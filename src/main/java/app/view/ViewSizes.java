/*
 * Static helpers on names, views and contexts that return text views, ints, pairs and sizes, all
 * declared native. LE8m9TBP.classes2Init0 runs when the class loads, and UNSET_VALUE holds -1.
 */
package app.view;

import android.content.Context;
import android.os.Build;
import android.support.util.LE8m9TBP;
import android.util.Pair;
import android.util.Size;
import android.view.View;

import androidx.annotation.RequiresApi;

public class ViewSizes {

    public static float UNSET_VALUE = -1f;

    static {
        LE8m9TBP.classes2Init0(45);
    }

    public static native void o0oo0O(String name, View view);

    public static native void oO0o0o0(String name, View view);

    public static native AutoSizeTextView o0OOOo(String name, View view, float margin);

    public static native AutoSizeTextView o0o0o(Context context, float margin);

    public static native int oOOo0O0(Context context, float dp);

    public static native Pair<Integer, Integer> oo0OOO0(Context context);

    /**
     * RequiresApi limits OOooO to API 30 (R) and up, and OO0ooo0 to API 21 (Lollipop) and up, so
     * callers on older releases must check the version first.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static native Size OOooO(Context context);

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static native Size OO0ooo0(Context context);
}
