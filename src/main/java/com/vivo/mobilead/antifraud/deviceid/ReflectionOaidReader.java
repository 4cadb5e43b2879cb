/*
 * Loads a class by name, creates it through its no-argument constructor and calls a method taking
 * the stored Context, returning the result as a String.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class ReflectionOaidReader extends OaidReader {

    private Context context;

    public ReflectionOaidReader(Context context) {
        this.context = context;
    }

    @Override
    public final String readOaid() {
        try {
            Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 138));
            Object newInstance = cls.newInstance();
            return (String) cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 206), new Class[]{Context.class}).invoke(newInstance, new Object[]{this.context});
        } catch (Exception unused) {
            return "";
        }
    }
}
