/*
 * Adds nothing to BaseAdView; its constructor only passes the context on, so it runs the same view
 * setup.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;

/** BaseAdView under the name the FullScreenAdView and SuperBannerAdView pages use (the same base). */
public abstract class BaseDialogAdView extends BaseAdView {
    public BaseDialogAdView(Context context) {
        super(context);
    }
}
