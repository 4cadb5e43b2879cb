/*
 * Adds nothing to AdBottomView: the same layout, binding and styles under a separate type.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

/** The compliance strip under the bottom card of a video page (AdBottomView's bindAd). */
public class AdBottomPanelView extends AdBottomView {
    public AdBottomPanelView(Context context) {
        super(context);
    }
}
