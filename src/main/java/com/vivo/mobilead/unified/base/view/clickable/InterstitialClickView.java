/*
 * An InterstitialBaseView whose onClick builds an AdClickInfo from the inherited click coordinates
 * plus the clicked view. It reports that info and only then calls the inherited clickListener with
 * the same object.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.interstitial.view.InterstitialBaseView;
import com.vivo.mobilead.util.ClickReporter;

/**
 * 插屏视图，点击后上报点击信息
 */
public class InterstitialClickView extends InterstitialBaseView implements S7View {
    private String tag = HexDecryptUtils.decrypt(new byte[]{-35}, 236);
    private String note = Base64DecryptUtils.decrypt(new byte[]{}, 28);
    private String suffix = HexDecryptUtils.decrypt(new byte[]{-57}, 242);

    public InterstitialClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Reporting is unguarded and runs first, so an exception from create, withView or report
        // prevents the callback. A null listener only skips the callback, and the report is made
        // regardless.
        AdClickInfo adClickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, AdUrls.ClickType.CLICK)
                .withView(view);
        ClickReporter.report(view, adClickInfo);
        if (clickListener != null) {
            clickListener.onClick(view, adClickInfo);
        }
    }

}
