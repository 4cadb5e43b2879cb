/*
 * An AdClickView that behaves like ClickReportFlatView. Its click handler wraps the inherited
 * click coordinates and the clicked view in an AdClickInfo, reports it through ClickReporter, and
 * then forwards it to the inherited clickListener when one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdClickView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.ClickReporter;

/**
 * 带有点击后上报能力的广告View
 */
public class InterstitialClickAreaView extends AdClickView implements S7View {
    private String tag = Base64DecryptUtils.decrypt(new byte[]{}, 209);
    private String note = Base64DecryptUtils.decrypt(new byte[]{}, 18);
    private String suffix = HexDecryptUtils.decrypt(new byte[]{-54}, 255);

    public InterstitialClickAreaView(Context context, int adStyle) {
        super(context, adStyle);
    }

    @Override
    public void onClick(View view) {
        // Nothing here is caught, so if creating or reporting the info throws, onClick exits
        // before the listener is reached. When the listener is reached, it gets the same object
        // that was reported.
        AdClickInfo adClickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, AdUrls.ClickType.CLICK)
                .withView(view);
        ClickReporter.report(view, adClickInfo);
        if (clickListener != null) {
            clickListener.onClick(view, adClickInfo);
        }
    }

}
