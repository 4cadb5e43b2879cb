/*
 * Scans a string for any Han-script character and stops at the first one; null and empty text give
 * false.
 */
package com.vivo.mobilead.util;

/** Text checks. */
public final class TextCheckUtils {
    private TextCheckUtils() {
    }

    /** The text holds a Chinese (CJK unified) character. */
    public static boolean hasChinese(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) return true;
        }
        return false;
    }
}
