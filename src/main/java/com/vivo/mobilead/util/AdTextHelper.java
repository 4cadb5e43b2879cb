/*
 * prepare resets the model for a new show. Every button method, whatever its name, ends in
 * applyButtonText, which hands the whole model to the button's setText. All of them accept a null
 * model and then do nothing.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.view.AdWidgetView;

/** Puts an ad's call-to-action on its button in a scene (1 full, 3 half screen, 5 card); the views call it under several names. */
public final class AdTextHelper {
    private AdTextHelper() {
    }

    /** A view starts showing the ad: the ad begins a new show (not shown nor clicked yet). */
    public static void prepare(Context context, AdModel ad) {
        if (ad != null) ad.prepare();
    }

    public static void applyButtonText(Context context, int scene, AdModel ad, AdWidgetView button) {
        // A null button or model leaves the button's text as it was.
        if (button != null && ad != null) button.setText(ad);
    }

    public static void applyButtonStyle(Context context, int scene, AdModel ad, AdWidgetView button) {
        applyButtonText(context, scene, ad, button);
    }

    public static void updateButton(Context context, int scene, AdModel ad, AdWidgetView button) {
        applyButtonText(context, scene, ad, button);
    }

    public static void bindButtonText(Context context, int scene, AdModel ad, AdWidgetView button) {
        applyButtonText(context, scene, ad, button);
    }

    public static void setButtonText(Context context, int scene, AdModel ad, AdWidgetView button) {
        applyButtonText(context, scene, ad, button);
    }

    public static void applyBtnText(Context context, int scene, AdModel ad, AdWidgetView button) {
        applyButtonText(context, scene, ad, button);
    }
}
