/*
 * Stores web cookies per account in a private preferences file, sealed with AES-GCM under a random
 * key kept in the same file, and remembers the last account. encrypt and decrypt share that key
 * through key(), which creates it on first use. The stored value is the IV followed by the
 * ciphertext and tag, Base64 encoded, under "cookie_" plus the account.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Keeps each account's web cookies AES-GCM encrypted in the app's private storage, and the last account. */
public final class CookieEncryptUtil {
    private static final String KEY = "key";
    private static final String LAST_ACCOUNT = "last_account";

    private CookieEncryptUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("union_cookies", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two first callers cannot each create and save a different key, because a key
     * written second would make cookies sealed with the first unreadable. The 16 random bytes give
     * AES-128, and commit() writes the key synchronously before any ciphertext depends on it.
     */
    private static synchronized SecretKeySpec key(Context context) {
        SharedPreferences prefs = prefs(context);
        String stored = prefs.getString(KEY, null);
        byte[] key;
        if (stored == null) {
            key = new byte[16];
            new SecureRandom().nextBytes(key);
            prefs.edit().putString(KEY, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        } else {
            key = Base64.decode(stored, Base64.NO_WRAP);
        }
        return new SecretKeySpec(key, "AES");
    }

    public static boolean encrypt(Context context, String account, String cookies) {
        if (TextUtils.isEmpty(account) || cookies == null) {
            return false;
        }
        try {
            // A fresh 12-byte IV for each write, because GCM must never reuse an IV with the same
            // key.
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(context), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(cookies.getBytes(StandardCharsets.UTF_8));
            // The layout is the IV, then the sealed bytes: 20 bytes of cookies seal to 36 bytes
            // with the 16-byte tag, giving 48 bytes before Base64.
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return prefs(context).edit().putString("cookie_" + account, Base64.encodeToString(out, Base64.NO_WRAP)).commit();
        } catch (Exception e) {
            return false;
        }
    }

    /** The account's cookies, or null when none are kept or they can't be read. */
    public static String decrypt(Context context, String account) {
        String stored = TextUtils.isEmpty(account) ? null : prefs(context).getString("cookie_" + account, null);
        if (stored == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are the IV; an altered value or a different key fails the tag
            // check, and the catch turns that into null.
            cipher.init(Cipher.DECRYPT_MODE, key(context), new GCMParameterSpec(128, in, 0, 12));
            return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static void updateLastAccount(Context context, String account) {
        // apply() saves in the background, and a null account removes the entry.
        prefs(context).edit().putString(LAST_ACCOUNT, account).apply();
    }

    public static String getLastAccount(Context context) {
        return prefs(context).getString(LAST_ACCOUNT, null);
    }
}
