/*
 * Masks a string for display, choosing one of three shapes from two FormatValidator checks. A
 * value that passes isNonEmptyMatch is split in two and only its first part is shortened. A value
 * that passes matchesPattern has characters 3 to 6 replaced. Any other value keeps a short prefix
 * and, from three characters up, its last character.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.validation.FormatValidator;

public class StringMasker {
    // Hides the middle part of the value, keeping only a few leading and trailing characters.
    public static String mask(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        if (FormatValidator.isNonEmptyMatch(value)) {
            // The code reads parts[0] and parts[1] after this split and joins them back with
            // inserted text.
            String[] parts = value.split(HexDecryptUtils.decrypt(new byte[]{117}, 53));
            int length = parts[0].length();
            // Keeps min(length - 3, 4) leading characters plus the last one. A 6-character first
            // part keeps 3, a 10-character one keeps 4, and a first part of three or fewer
            // characters leaves the value unchanged.
            if (length > 3) {
                if (length - 3 <= 4) {
                    length -= 3;
                } else {
                    length = 4;
                }
                value = parts[0].substring(0, length) + Base64DecryptUtils.decrypt(new byte[0], 6) + parts[0].substring(parts[0].length() - 1) + Base64DecryptUtils.decrypt(new byte[0], 25) + parts[1];
            }
        } else if (FormatValidator.matchesPattern(value)) {
            // Requires at least 7 characters, because indices 3 to 6 are replaced by the inserted
            // text.
            value = value.substring(0, 3) + Base64DecryptUtils.decrypt(new byte[0], 101) + value.substring(7);
        } else {
            int valueLength = value.length();
            // Uses the same prefix rule, so 5 characters keep 2 plus the last and 9 keep 4 plus
            // the last. A single character falls through unchanged, and a 2-character value has
            // its last character replaced.
            if (valueLength > 3) {
                if (valueLength - 3 <= 4) {
                    valueLength -= 3;
                } else {
                    valueLength = 4;
                }
                value = value.substring(0, valueLength) + Base64DecryptUtils.decrypt(new byte[0], 212) + value.substring(value.length() - 1);
            } else if (valueLength == 3) {
                value = value.substring(0, 1) + HexDecryptUtils.decrypt(new byte[]{124}, 86) + value.substring(value.length() - 1);
            } else if (valueLength == 2) {
                value = value.substring(0, 1) + HexDecryptUtils.decrypt(new byte[]{20}, 62);
            }
        }
        return value;
    }
}
