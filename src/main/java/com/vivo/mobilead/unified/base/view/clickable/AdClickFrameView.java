/*
 * Layout-based click view that builds a click record from the parent's touch coordinates plus jump
 * and area values from the NativeManager singleton, reports it and hands it to the click listener.
 * Its three constructors chain down to the one taking a style attribute, so the field setup runs
 * once whichever constructor is used.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.ClickReporter;

public class AdClickFrameView extends com.vivo.ad.view.LayoutClickView implements S9View {
    private String actionText;
    private String valueText;
    private String extraText;

    public AdClickFrameView(Context context) {
        this(context, (AttributeSet)null);
    }

    public AdClickFrameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reached by every constructor; attrs may be null and defStyleAttr is 0 unless given.
     */
    public AdClickFrameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.actionText = HexDecryptUtils.decrypt(new byte[]{-42}, 228);
        this.valueText = HexDecryptUtils.decrypt(new byte[]{113}, 69);
        this.extraText = Base64DecryptUtils.decrypt(new byte[]{}, 230);
    }

    @Override
    public void onClick(View view) {
        // Starts as an empty record so the listener still receives a non-null value if building
        // fails.
        AdClickInfo clickInfo = new AdClickInfo();

        try {
            // Any Exception from create, handlerJump, getArea or the report is swallowed. A throw
            // before the assignment leaves the empty record, a throw from the report leaves the
            // built one; Errors are not caught.
            clickInfo = AdClickInfo.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, true, ClickType.NORMAL).withJump(NativeManager.getInstance().handlerJump(view)).withArea(NativeManager.getInstance().getArea(view));
            ClickReporter.report(view, clickInfo);
        } catch (Exception e) {
        }

        // The listener is called whether or not reporting succeeded.
        if (this.clickListener != null) {
            this.clickListener.onWidgetClick(view, clickInfo);
        }

    }
}
