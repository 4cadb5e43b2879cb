// Stand-in for the com.bytedance.sdk.openadsdk ad SDK's loader. The SDK isn't here: a load loads no ad and
// says so through NativeExpressAdListener.onError, posted to the main thread.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {
    public static final int NO_AD = 1;

    /**
     * Always posts onError with NO_AD and ignores the slot, where the real loader requests ads.
     */
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onError(NO_AD, "no ad: the ad SDK is not included"));
        }
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
