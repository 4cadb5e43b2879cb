/*
 * Yes-or-no checks and one value read from an AdModel. Each gives false or 0 for a null model, so
 * views can call them before a model is bound.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;

/** What kind of ad a model is, as the views ask it. */
public final class AdTypeUtils {
    private AdTypeUtils() {
    }

    /** An ad for an app to download or open: it carries the app's info. */
    public static boolean isAppAd(AdModel ad) {
        return ad != null && ad.getAppInfo() != null;
    }

    /** Its config asks for the "stay for the reward?" dialog on close. */
    public static boolean isRetain(AdModel ad) {
        // Any non-zero retain style asks for the dialog; a style of 0 or a missing config does
        // not.
        return ad != null && ad.getAdConfig() != null && ad.getAdConfig().getRetainStyle() != 0;
    }

    public static boolean isDetailStyle(AdModel ad) {
        return ad != null && ad.isShowAppDetail();
    }

    /** The feedback dialog has reasons to list. */
    public static boolean isFeedbackEnabled(AdModel ad) {
        // An empty item list gives false even for a non-null model.
        return ad != null && !ad.getItems().isEmpty();
    }

    /** The app's developer and version are known, so the compliance line can be shown. */
    public static boolean isFiveElementSupported(AdModel ad) {
        AdAppInfo app = ad == null ? null : ad.getAppInfo();
        // Both the developer and the version name must be non-empty; either one alone gives false.
        return app != null && !TextUtils.isEmpty(app.getDeveloper()) && !TextUtils.isEmpty(app.getVersionName());
    }

    /** The material style (4 = video). */
    public static int getMaterialType(AdModel ad) {
        return ad == null ? 0 : ad.getMaterialStyle();
    }
}
