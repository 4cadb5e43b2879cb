package app.core2;

import sdk.AdSdkProvider;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.AdType;

public class AdTypeUtils {
    public static int resolveAdCode(AdType adType, String adCode) {
        switch (adType) {
            case UNIFIED_BANNER:
                HexDecryptUtils.decrypt(new byte[]{
                }, 217);
                break;
            case NATIVEEXPRESSAD:
                Base64DecryptUtils.decrypt(new byte[]{
                }, 238);
                break;
            case UNIFIED_INTERSTITIAL:
                Base64DecryptUtils.decrypt(new byte[]{
                }, 106);
                break;
            case NATIVEUNIFIEDAD:
                Base64DecryptUtils.decrypt(new byte[]{
                }, 238);
                break;
            default:
                return 50;
        }
        AdSdkProvider.getInstance().getConfig();
        throw null;
    }
}
