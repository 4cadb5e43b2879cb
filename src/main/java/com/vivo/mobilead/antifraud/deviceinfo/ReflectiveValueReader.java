/*
 * Loads a class by a doubly decoded name through Context's class loader and finds its public
 * one-String-argument method. It calls that method for four decoded keys. Each non-empty result
 * goes into a map under its key. Any failure stops the loop and returns the entries gathered so
 * far, which may be an empty map. Every string passes through decrypt and then
 * StringCodec.decodeHexString.
 */
package com.vivo.mobilead.antifraud.deviceinfo;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.codec.StringCodec;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ReflectiveValueReader {

    public static HashMap<String, String> readValues() {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            Class<?> cls = Context.class.getClassLoader().loadClass(StringCodec.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 227)));
            Class<?>[] params = {String.class};
            Method m = cls.getMethod(StringCodec.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 162)), params);
            m.setAccessible(true);
            List<String> names = new ArrayList<String>();
            names.add(StringCodec.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 48)));
            names.add(StringCodec.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 110)));
            names.add(StringCodec.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 34)));
            names.add(StringCodec.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 79)));
            for (String key: names) {
                // The Class object is passed as the receiver, which reflection ignores only for a
                // static method; an instance method would throw here and end the loop.
                String value = (String) m.invoke(cls, key);
                // Null or empty values are left out, so a missing key means the lookup gave
                // nothing, not that it was skipped.
                if (value != null && !value.isEmpty()) {
                    map.put(key, value);
                }
            }
        } catch (Exception ignored) {
        }
        return map;
    }

}
