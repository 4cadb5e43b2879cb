/*
 * Readers of display values that return null, or 0 for the colour, when the model is null, and
 * that prefer the app's fields over the ad's own where both exist. getTextSource decides by
 * whether the app is installed on the device, so its answer can change while the ad is on screen.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;

/** The texts, colours and images an ad view shows, taken from the model. */
public final class AdUtils {
    private AdUtils() {
    }

    /**
     * Which text a template text element shows: 1 its primary text (an app not installed yet), 2 its secondary
     * text (the app is installed), 3 the ad's own detail text (not an app ad).
     */
    public static int getTextSource(Context context, AdModel ad) {
        if (!AdTypeUtils.isAppAd(ad)) return 3;
        // isAppAd has already ruled out a null app info here. Example: an app ad whose package is
        // installed gives 2, and one not yet installed gives 1.
        return PackageUtils.isAppInstalled(context, ad.getAppInfo().getPackageName()) ? 2 : 1;
    }

    public static boolean isDetailTextEnabled(AdDetail detail) {
        return detail != null && !TextUtils.isEmpty(detail.getDisplayText());
    }

    public static boolean canShowLabel(AdDetail detail) {
        return detail != null && !TextUtils.isEmpty(detail.getLabel());
    }

    /** The card colour, 0 (none) when unset or bad. */
    public static int getBackgroundColor(AdModel ad) {
        return ColorUtils.parseColor(ad == null ? null : ad.getBackgroundColor());
    }

    public static String getButtonColor(AdModel ad) {
        return ad == null ? null : ad.getButtonColor();
    }

    public static String getButtonText(Context context, AdModel ad) {
        return ad == null ? null : ad.getButtonText();
    }

    /** The app's name for an app ad, else the ad's title. */
    public static String getTitle(AdModel ad) {
        if (ad == null) return null;
        AdAppInfo app = ad.getAppInfo();
        // An empty app name falls back to the ad's title, so an app ad without a name still shows
        // some text.
        return app != null && !TextUtils.isEmpty(app.getAppName()) ? app.getAppName() : ad.getTitle();
    }

    /** The app's description for an app ad, else the text of the ad's first material. */
    public static String getDescription(AdModel ad) {
        if (ad == null) return null;
        AdAppInfo app = ad.getAppInfo();
        // An empty app description falls through to the first material, just as a missing app info
        // does.
        if (app != null && !TextUtils.isEmpty(app.getDescription())) return app.getDescription();
        AdDetail detail = ad.getAdDetail();
        // No detail or an empty material list gives null; only the first material is ever read.
        AdMaterial first = detail == null || detail.getMaterials().isEmpty() ? null : detail.getMaterials().get(0);
        return first == null ? null : first.getText();
    }

    public static String getIconUrl(AdModel ad) {
        return ad == null ? null : ad.getIconUrl();
    }
}
