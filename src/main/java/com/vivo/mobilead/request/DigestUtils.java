/*
 * Hashes the string's default-charset bytes with a MessageDigest and returns the digest as
 * lowercase hex, two characters per input byte.
 */
package com.vivo.mobilead.request;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {


    public static final String hexDigest(String data) throws NoSuchAlgorithmException {
        char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F'
        };
        try {
            byte[] btInput = data.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{-51, -119, -68}, 128));
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            // The output array is exactly twice the digest length, and k advances twice per byte.
            int j = md.length;
            char hexChars[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte b = md[i];
                // The mask keeps only the high nibble even when a negative byte sign-extends on
                // promotion to int, so 0xA7 gives index 10 here and 7 on the next line, and "a7"
                // after lowercasing.
                hexChars[k++] = hexDigits[b >>> 4 & 0xF];
                hexChars[k++] = hexDigits[b & 0xF];
            }
            return new String(hexChars).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}
