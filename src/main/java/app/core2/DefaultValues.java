/*
 * Returns three names from ActivityNames, each replaced by a decoded built-in string when
 * ActivityNames gives null.
 */
package app.core2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import config.ActivityNames;

public class DefaultValues {

    public static String getNameOrDefault() {
        String value = ActivityNames.getDownloadServiceName();
        // Only null triggers the fallback; an empty string from ActivityNames is returned as it
        // is.
        return value == null ? Base64DecryptUtils.decrypt(new byte[]{}, 189) : value;
    }

    public static String getIdOrDefault() {
        String value = ActivityNames.getAdActivityName();
        return value == null ? HexDecryptUtils.decrypt(new byte[]{}, 235) : value;
    }

    public static String getTokenOrDefault() {
        String value = ActivityNames.getPortraitAdActivityName();
        return value == null ? HexDecryptUtils.decrypt(new byte[]{}, 225) : value;
    }
}
