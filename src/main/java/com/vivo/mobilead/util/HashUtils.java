/*
 * Makes cache keys by MD5 and download session ids from random UUIDs.
 */
package com.vivo.mobilead.util;

import java.security.MessageDigest;
import java.util.UUID;

/** Cache keys and session ids of the ad SDK. */
public final class HashUtils {
    private HashUtils() {
    }

    /** MD5 of s as lower-case hex: a file-name-safe key for a URL or product id ("" for null). */
    public static String hash(String s) {
        if (s == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                // b & 0xff widens a byte without its sign, so -1 prints as "ff", not "ffffffff";
                // 16 bytes give 32 hex chars.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // On failure the key falls back to the decimal hashCode, which may be negative and
            // isn't 32 chars long.
            return String.valueOf(s.hashCode());
        }
    }

    /** A new random id that ties the reports of one download together. */
    public static String createSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
