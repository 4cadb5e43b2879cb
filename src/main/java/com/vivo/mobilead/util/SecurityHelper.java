/*
 * Holds one random 16-byte key, made when the class loads and new in every process. Encrypts
 * strings or map values with AES in ECB mode with PKCS5 padding, Base64-encoding each result. The
 * methods take the key as an argument, and getKey hands out a copy of the held one.
 */
package com.vivo.mobilead.util;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts ad-request parameters with a per-process random AES key (Base64 output). */
public final class SecurityHelper {
    private static final SecurityHelper INSTANCE = new SecurityHelper();
    private final byte[] key = new byte[16];

    private SecurityHelper() {
        new SecureRandom().nextBytes(key);
    }

    public static SecurityHelper getInstance() {
        return INSTANCE;
    }

    public byte[] getKey() {
        // Returns a copy, so a caller can't change the held key.
        return key.clone();
    }

    public String encrypt(String text, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // NO_WRAP keeps the Base64 text on one line, without newlines.
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /** Each value of params encrypted under the same key (null values stay out). */
    public Map<String, String> encryptMap(Map<String, String> params, byte[] key) throws Exception {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                out.put(e.getKey(), encrypt(e.getValue(), key));
            }
        }
        return out;
    }
}
