/*
 * Turns a parameter map into a single checksum string. buildSignedQuery collects the map's values,
 * URL-decoding each, and joinSorted sorts them so the result does not depend on HashMap iteration
 * order. encodeWithChecksum joins the sorted values, each preceded by a fixed string, drops 4-byte
 * UTF-8 sequences via stripFourByteChars, hashes the text with Wave.waveStringNet, and URL-encodes
 * a prefix plus that number. Keys never enter the checksum, only values. Each failure path logs or
 * prints and returns an empty string instead of throwing.
 */
package com.vivo.unionsdk.net2;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestSigner {
    public static String buildSignedQuery(Context ctx, HashMap<String, String> params) {
        // A null map is logged with a fresh Throwable so the log shows the caller's stack, and it
        // yields an empty string.
        if (params == null) {
            Throwable t = new Throwable();
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 246), t);
            return "";
        }
        // Passing true URL-decodes every value before sorting, so encoded and plain forms of the
        // same value sort and hash alike.
        ArrayList<String> values = collectValues(params, true);
        return joinSorted(ctx, values);
    }

    private static ArrayList<String> collectValues(HashMap<String, String> params, boolean useDecode) {
        ArrayList<String> values = new ArrayList<>();
        if (params == null || params.isEmpty()) {
            return values;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            // Null values become empty strings, so they still take a slot in the sorted list and
            // the number of joined pieces equals the map size.
            if (value == null) {
                value = "";
            }
            if (useDecode) {
                try {
                    value = URLDecoder.decode(value, Base64DecryptUtils.decrypt(new byte[]{}, 5));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            values.add(value);
        }
        return values;
    }

    private static String joinSorted(Context ctx, ArrayList<String> list) {
        String signStr = "";
        if (list != null && list.size() > 0) {
            // Sorting is by UTF-16 code unit and happens in place on the caller's list. For
            // example, "b", "A", "a" become "A", "a", "b".
            Collections.sort(list);
            String[] sortedValues = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                sortedValues[i] = list.get(i);
            }
            return encodeWithChecksum(ctx, sortedValues);
        }
        // A null or empty list returns an empty string without computing any checksum.
        return signStr;
    }

    /**
     * Receives the String[] from joinSorted as its varargs array, so each sorted value is one
     * element.
     */
    private static String encodeWithChecksum(Context ctx, Object... objects) {
        if (ctx == null || objects == null) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 10), HexDecryptUtils.decrypt(new byte[]{}, 155));
            return "";
        }
        String ret = "";
        try {
            StringBuffer sb = new StringBuffer();
            for (Object obj : objects) {
                if (obj == null) {
                    obj = "";
                }
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 6)).append(obj.toString());
            }
            // The checksum is a long, so the encoded result is the prefix followed by decimal
            // digits, with a leading minus sign if negative.
            long checksum = Wave.waveStringNet(stripFourByteChars(sb.toString()));
            return URLEncoder.encode(HexDecryptUtils.decrypt(new byte[]{}, 219) + checksum, HexDecryptUtils.decrypt(new byte[]{}, 242));
        } catch (Throwable t) {
            t.printStackTrace();
            return ret;
        }
    }

    // Drops 4-byte UTF-8 sequences (lead byte 11110xxx) from the string.
    private static String stripFourByteChars(String str) {
        try {
            List<Byte> keptBytes = new ArrayList<>();
            byte[] bytes = str.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 242));
            int length = bytes.length;
            for (int i = 0; i < length; i++) {
                byte bt = bytes[i];
                // A lead byte of the form 11110xxx skips itself and the next three bytes. Near the
                // end it is kept instead: in an 8-byte array, a lead byte at index 5 has only 3
                // bytes left (8 - 5 = 3 < 4), so it stays.
                if ((bt & 248) == 240 && length - i >= 4) {
                    i += 3;
                } else {
                    keptBytes.add(Byte.valueOf(bt));
                }
            }
            byte[] retByte = new byte[keptBytes.size()];
            for (int i = 0; i < keptBytes.size(); i++) {
                retByte[i] = keptBytes.get(i).byteValue();
            }
            return new String(retByte, Base64DecryptUtils.decrypt(new byte[]{}, 201));
        } catch (Exception e) {
            String msg = e.getMessage();
            // On failure the checksum input becomes an empty string rather than the original text.
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 242), msg, e);
            return "";
        }
    }
}
