/*
 * onClick builds a click record from the touch position and reports it. It then always calls the
 * listener, even when building or reporting fails.
 */
package com.vivo.ad.endingcard;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdClickView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.util.ClickReporter;

/** The app end card's rounded icon: reports its clicks with the S15 marker and hands them on. */
public class S15IconView extends AdClickView implements S15View {

    public S15IconView(Context context, int radius) {
        super(context, radius);
    }

    @Override
    public void onClick(View v) {
        // Starts as an empty record: if create throws, the listener still gets this non-null one,
        // and if only report throws, it gets the built one.
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            adClickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, AdUrls.ClickType.CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            ClickReporter.report(v, adClickInfo);
        } catch (Throwable th) {
        }
        // With no listener set, the click is still reported but not handed on.
        if (clickListener != null) {
            clickListener.onClick(v, adClickInfo);
        }
    }
}
