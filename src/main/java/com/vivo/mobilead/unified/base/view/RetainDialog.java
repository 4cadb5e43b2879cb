/*
 * Fills the retain dialog's choices for one ad: resume and quit always, then install when the ad's
 * app is not on the phone, and open otherwise.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.Button;

import com.vivo.ad.model.AdModel;
import com.vivo.mobad.R;
import com.vivo.mobilead.unified.base.view.dialog.AdRetainDialog;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.PackageUtils;

/**
 * Retain dialog of a reward video: keep watching (502), quit (504), or leave through the ad: install (505) for an
 * app that is not installed yet, else go to the ad (503).
 */
public class RetainDialog extends AdRetainDialog<AdModel> {
    protected Button resumeButton;

    public RetainDialog(Context context) {
        super(context);
    }

    @Override
    public void bindData(AdModel ad) {
        // Keeps only the first child of content and drops the rest, so binding again replaces the
        // earlier choice buttons instead of adding to them.
        content.removeViews(1, content.getChildCount() - 1);
        messageView.setText(R.string.ad_e_retain_message);
        // The resume button is kept so that subclasses can rewrite its text, as the countdown
        // dialog does.
        resumeButton = addChoice(getContext().getString(R.string.ad_e_retain_resume), ACTION_RESUME);
        addChoice(getContext().getString(R.string.ad_e_retain_quit), ACTION_QUIT);
        if (AdTypeUtils.isAppAd(ad) && !PackageUtils.isAppInstalled(getContext(), ad.getAppInfo().getPackageName())) {
            addChoice(getContext().getString(R.string.ad_e_retain_install), ACTION_INSTALL);
        } else if (ad != null) {
            addChoice(getContext().getString(R.string.ad_e_retain_open), ACTION_OPEN);
        }
    }
}
