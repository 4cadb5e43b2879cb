/*
 * bind always binds the ad as a non-image ad, then sets gravity for the orientation: centred for
 * portrait, start-aligned for landscape.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdFeedbackDialog;

/** The compliance strip of a native ad card, laid out for the screen's orientation. */
public class AdMediaView extends AdBottomView {
    public AdMediaView(Context context) {
        super(context);
    }

    public void bind(AdModel ad, boolean portrait, String source) {
        bindAd(ad, false, source);
        if (portrait) {
            setPortraitStyle();
        } else {
            setLandscapeStyle();
        }
    }

    /** The strip's links open their dialog themselves (FiveElementView), as the other cards' setDialogListener. */
    public void setPermissionDialogListener(AdFeedbackDialog.DialogCallback callback) {
    }
}
