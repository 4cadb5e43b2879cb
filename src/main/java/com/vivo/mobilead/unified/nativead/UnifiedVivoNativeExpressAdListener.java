/*
 * Every callback except the failure carries the VivoNativeExpressView it concerns, so one listener
 * can serve several ads; BaseNativeAd sends ready and failed.
 */
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

/** What the host hears of a native-express ad: ready (with its view), shown, clicked, closed, or failed. */
public interface UnifiedVivoNativeExpressAdListener {
    void onAdReady(VivoNativeExpressView view);

    void onAdShow(VivoNativeExpressView view);

    void onAdClick(VivoNativeExpressView view);

    void onAdClose(VivoNativeExpressView view);

    void onAdFailed(VivoAdError error);
}
