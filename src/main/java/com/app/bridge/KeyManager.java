package com.app.bridge;

import android.support.util.LE8m9TBP;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class KeyManager {
    /**
     * Public and not final, so any class can replace it.
     */
    public static KeyManager instance;
    /**
     * An instance field, so it is evaluated for every new KeyManager, not once per class.
     */
    public final String key = Base64DecryptUtils.decrypt(new byte[]{111, 78, 87, 110, 48, 98, 84, 78, 103, 79, 71, 80, 55, 111, 110, 115, 110, 103, 61, 61, 10}, 243);
    /**
     * Starts as null.
     */
    public BoolCallback callback = null;

    static {
        LE8m9TBP.classes2Init0(199);
    }

    public native static KeyManager getInstance();

    public native void setCallback(BoolCallback boolCallback);

    public native void setEnabled( boolean b);
}
