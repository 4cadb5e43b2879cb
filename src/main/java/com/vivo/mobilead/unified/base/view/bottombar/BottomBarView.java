/*
 * Wraps an already rendered third-party express ad as a native express view and releases that ad
 * object together with the view.
 */
package com.vivo.mobilead.unified.base.view.bottombar;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/** The host's view of a TT express ad: holds the rendered ad and frees it with the view. */
public class BottomBarView extends VivoNativeExpressView {
    private final TTNativeExpressAd expressAd;

    public BottomBarView(Context context, TTNativeExpressAd expressAd, String adId, String traceId, String posId,
                         IBidding bidding) {
        // Only the context, a null second argument and the bidding are passed up; the ids are not
        // kept.
        super(context, null, bidding);
        this.expressAd = expressAd;
    }

    @Override
    public void destroy() {
        // The wrapped ad is destroyed before the base view's own teardown.
        if (expressAd != null) {
            expressAd.destroy();
        }
        super.destroy();
    }
}
