/*
 * Ad container view that adds no behaviour of its own, only setting three private strings from the
 * decrypt helpers when constructed.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class PlainAdView2 extends com.vivo.ad.view.AdContainerView implements S1View {
    private String labelText;
    private String actionText;
    private String valueText;

    /**
     * Only a Context constructor exists, so this view is made in code; layout inflation needs a
     * (Context, AttributeSet) constructor.
     */
    public PlainAdView2(Context context) {
        super(context);
        this.labelText = Base64DecryptUtils.decrypt(new byte[]{}, 2);
        this.actionText = HexDecryptUtils.decrypt(new byte[]{22}, 36);
        this.valueText = HexDecryptUtils.decrypt(new byte[]{-53}, 255);
    }
}
