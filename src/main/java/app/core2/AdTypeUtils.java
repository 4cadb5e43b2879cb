/*
 * Maps an ad type to an integer code read from the SDK config under a key chosen per type, giving
 * 50 for any type outside the four handled cases.
 */
package app.core2;

import sdk.AdSdkProvider;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.AdType;

public class AdTypeUtils {
    public static int resolveAdCode(AdType adType, String adCode) {
        String key;
        switch (adType) {
            case UNIFIED_BANNER:
                key = HexDecryptUtils.decrypt(new byte[]{
                }, 217);
                break;
            case NATIVEEXPRESSAD:
                key = Base64DecryptUtils.decrypt(new byte[]{
                }, 238);
                break;
            case UNIFIED_INTERSTITIAL:
                key = Base64DecryptUtils.decrypt(new byte[]{
                }, 106);
                break;
            case NATIVEUNIFIEDAD:
                key = Base64DecryptUtils.decrypt(new byte[]{
                }, 238);
                break;
            default:
                return 50;
        }
        // the code of a known type is an SDK setting; unset or not a number, it is the default 50
        String code = AdSdkProvider.getInstance().getConfig(key);
        // The parsed float is truncated toward zero by the cast, so a setting of 12.9 gives 12.
        return (int) FloatParser.parseFloatOrDefault(code, 50);
    }
}
