/*
 * Only onMeasure is changed; all other LinearLayout behaviour is kept, including orientation and
 * weights.
 */
package com.vivo.ad.dislike;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** LinearLayout whose height is capped at maxHeight px (the dislike dialog's list scrolls inside it). */
public class DislikeContainer extends LinearLayout {
    private final int maxHeight;

    public DislikeContainer(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        // An unspecified or too-large height becomes AT_MOST maxHeight. For example, EXACTLY 1200
        // with maxHeight 800 measures at most 800, while EXACTLY 500 passes through unchanged.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
