/*
 * Stand-in for the string-hiding runtime that the packer ships with the app.
 * The hidden strings stay hidden: decrypt decodes nothing and returns the given bytes as a string.
 */
package com.android.lib.string.decrypt;

import java.nio.charset.StandardCharsets;

public final class Base64DecryptUtils {

    private Base64DecryptUtils() {
    }

    public static String decrypt(byte[] data, int key) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }
}
