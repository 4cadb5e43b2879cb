/*
 * Stateless holder of two static native methods, one turning a string map into a String and one
 * reading an int from a Context; its static block runs on the first call to either.
 */
package com.bravoTro.iGiBKVCbcDUN.settings;

import android.content.Context;
import android.support.util.LE8m9TBP;

import java.util.HashMap;

public class SystemInfo {
    static {
        // Native setup for this class
        LE8m9TBP.classes2Init0(40);
    }

    public static native String o0OOOo(HashMap<String, String> params);

    public static native int o0o0o(Context context);
}
