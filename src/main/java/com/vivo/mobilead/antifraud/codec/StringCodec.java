/*
 * Static string helpers with no shared state: null and empty checks, a token made by formatting
 * the current time and a random number through a pattern from Base64DecryptUtils, and a hex codec
 * in which every byte is bit-inverted. decodeHexString turns hex pairs into bytes with hexToBytes,
 * flips every bit with invertBits and builds a String with the platform charset.
 * encodeToInvertedHex runs the same steps in the other direction.
 */
package com.vivo.mobilead.antifraud.codec;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Locale;
import java.util.Random;

public final class StringCodec {
    /**
     * The random part lies in 0..99999, and Locale.CHINA fixes how the pattern formats numbers.
     */
    public static String generateToken() {
        return String.format(Locale.CHINA,
                Base64DecryptUtils.decrypt(new byte[]{}, 37),
                System.currentTimeMillis(),
                new Random().nextInt(100000));
    }

    private static String randomLetters(int n) {
        char[] chars = new char[n];
        Random rand = new Random();
        for (int i = 0; i < n; i++) {
            // Each char is one of the 26 lowercase letters 'a'..'z'.
            chars[i] = (char) ('a' + rand.nextInt(26));
        }
        return new String(chars);
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length << 1);
        for (byte b : bytes) {
            int i = b;
            // Maps a negative byte into 0..255, so -1 becomes 255 and prints as "ff".
            while (i < 0) {
                i += 256;
            }
            // Values below 16 give only one digit from Integer.toString, so a prefix from
            // HexDecryptUtils is added before it, e.g. 10 yields that prefix followed by "a".
            if (i < 16) {
                sb.append(HexDecryptUtils.decrypt(new byte[]{38}, 22));
            }
            sb.append(Integer.toString(i, 16));
        }
        return sb.toString();
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * The input must be an even-length hex string; it only reads back what encodeToInvertedHex
     * wrote if both sides use the same platform charset.
     */
    public static String decodeHexString(String hex) {
        byte[] raw = hexToBytes(hex);
        byte[] decoded = invertBits(raw);
        return new String(decoded);
    }

    private static String trimOrNull(String s) {
        if (s == null) {
            return null;
        }
        return s.trim();
    }

    public static boolean isNotEmpty(String s) {
        return !isNullOrEmpty(s);
    }

    private static byte[] invertBits(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // Bitwise NOT is its own inverse, so applying it twice restores the input: 0x0F
            // becomes 0xF0 and then 0x0F again.
            out[i] = (byte) (~data[i]);
        }
        return out;
    }

    private static boolean isBlank(String s) {
        // trimOrNull keeps null as null and trims whitespace, so "  " becomes "" and counts as
        // blank.
        return isNullOrEmpty(trimOrNull(s));
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    private static byte[] hexToBytes(String hex) {
        byte[] src = hex.getBytes();
        byte[] dst = new byte[src.length / 2];
        // Each two-char pair gives one byte: "ff" parses to 255 and casts to -1. With an odd
        // length the last pair reads past the end and throws, and a non-hex pair throws
        // NumberFormatException.
        for (int i = 0; i < src.length; i += 2) {
            String pair = new String(src, i, 2);
            dst[i / 2] = (byte) Integer.parseInt(pair, 16);
        }
        return dst;
    }

    private static boolean isNotBlank(String s) {
        return !isNullOrEmpty(trimOrNull(s));
    }

    private static String encodeToInvertedHex(String s) {
        // getBytes uses the platform default charset.
        byte[] inverted = invertBits(s.getBytes());
        StringBuilder sb = new StringBuilder(inverted.length << 1);
        for (byte b : inverted) {
            int i = b;
            while (i < 0) {
                i += 256;
            }
            if (i < 16) {
                sb.append(HexDecryptUtils.decrypt(new byte[]{52}, 4));
            }
            sb.append(Integer.toString(i, 16));
        }
        return sb.toString();
    }
}
