/*
 * Reflects over a class named by a decoded string and copies its static field values into a map,
 * as strings keyed by lower-cased field name. The flag selects which decoded name list filters the
 * fields, and when true it also adds one named field's value first. An exception during the scan
 * stops it and returns whatever was already collected.
 */
package com.vivo.mobilead.antifraud.deviceinfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.codec.ReflectionUtils;
import com.vivo.mobilead.antifraud.codec.StringCodec;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class StaticFieldCollector {
    // Collects the static fields of a class whose lower-cased names appear in the selected name list
    public static HashMap<String, String> collectStaticFields(boolean z) {
        HashMap<String, String> map = new HashMap<>();
        try {
            String strDecodeHexString = StringCodec.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 198));
            Field[] fields = ReflectionUtils.getFields(strDecodeHexString);
            if (z) {
                try {
                    // Any Throwable here is ignored, so the main scan below still runs.
                    Object fieldValue = ReflectionUtils.getFieldValue(strDecodeHexString, StringCodec.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 126)));
                    if (fieldValue != null) {
                        map.put(StringCodec.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 83)), fieldValue.toString());
                    }
                } catch (Throwable unused) {
                }
            }
            String strDecodeHexString2 = StringCodec.decodeHexString(z ? HexDecryptUtils.decrypt(new byte[]{}, 50) : Base64DecryptUtils.decrypt(new byte[]{}, 122));
            for (Field field : fields) {
                field.setAccessible(true);
                String lowerCase = field.getName().toLowerCase();
                // The check is a substring test on the whole list string, so a field name that is
                // only a fragment of a listed name also matches.
                if (strDecodeHexString2.contains(lowerCase)) {
                    // A null value or a non-static field throws here, which stops the loop and
                    // keeps the entries added so far.
                    map.put(lowerCase, field.get(null).toString());
                }
            }
        } catch (Exception unused2) {
        }
        return map;
    }
}
