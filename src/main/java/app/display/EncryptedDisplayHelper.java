/*
 * DisplayHelper subclass that overrides both overridable native methods and adds a final native
 * lookup taking a key and a default string. Each instance computes decryptedValue once, at
 * construction.
 */
package app.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.support.util.LE8m9TBP;

import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 动态反射
 */
public final class EncryptedDisplayHelper extends DisplayHelper {
    public final String decryptedValue = HexDecryptUtils.decrypt(
            new byte[]{}, 52
    );

    static {
        LE8m9TBP.classes2Init0(616);
    }

    @Override
    public native boolean o0o0o(Context context);

    @Override
    public native Rect oO0o0o0(Context context);

    @SuppressLint("PrivateApi")
    public final native String oOOo0O0(String key, String def);
}
