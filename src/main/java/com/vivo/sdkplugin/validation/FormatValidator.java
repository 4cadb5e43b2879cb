/*
 * Two static regex checks on strings; both require the whole string to match, because matches is
 * used rather than find.
 */
package com.vivo.sdkplugin.validation;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.regex.Pattern;

public class FormatValidator {
    public static boolean isNonEmptyMatch(String string) {
        // Null or empty input, or input without the required substring, is rejected before any
        // pattern is compiled.
        if (TextUtils.isEmpty(string) || !string.contains(Base64DecryptUtils.decrypt(new byte[]{}, 209))) {
            return false;
        }
        Pattern compile = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 75));
        return compile.matcher(string).matches();
    }

    public static boolean matchesPattern(String string) {
        // Callers must pass non-null text, because matcher throws NullPointerException on null.
        Pattern compile = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 107));
        return compile.matcher(string).matches();
    }
}
