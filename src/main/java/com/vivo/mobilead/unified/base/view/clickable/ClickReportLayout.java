/*
 * A ClickableLinearLayout that implements S8View. On each click it reports an AdClickInfo built
 * from the inherited coordinates and the clicked view, then passes that info to the inherited
 * clickListener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.ClickableLinearLayout;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.ClickReporter;

/**
 * 带有点击后上报能力的广告视图
 */
public class ClickReportLayout extends ClickableLinearLayout implements S8View {
    private String tag = HexDecryptUtils.decrypt(new byte[]{-15}, 192);
    private String code = Base64DecryptUtils.decrypt(new byte[]{}, 184);
    private String suffix = Base64DecryptUtils.decrypt(new byte[]{}, 147);

    public ClickReportLayout(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The order is create, attach the view, report, then call back. An exception anywhere
        // before the null check skips the callback, while a missing listener leaves the report
        // unaffected.
        AdClickInfo adClickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, AdUrls.ClickType.CLICK)
                .withView(view);
        ClickReporter.report(view, adClickInfo);
        if (clickListener != null) {
            clickListener.onClick(view, adClickInfo);
        }
    }
}
