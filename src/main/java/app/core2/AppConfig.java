/*
 * Decodes one string into value once at class load, and returns a fixed interval of 15.
 */
package app.core2;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class AppConfig {
    public static final String value;

    static {
        value = Base64DecryptUtils.decrypt(new byte[]{
        }, 30);
    }

    public static long getIntervalMillis() {
        return 15L;
    }
}
