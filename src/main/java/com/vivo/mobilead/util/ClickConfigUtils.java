/*
 * Both checks answer the same way: true only for a non-null ad whose direct-download flag is set,
 * so a null ad never auto-downloads.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/**
 * Whether a click from the retain dialog's install or continue choice starts the app's download by itself.
 * The ad model has one switch for it, direct download; separate server switches are not in the code.
 */
public final class ClickConfigUtils {
    private ClickConfigUtils() {
    }

    public static boolean isInstallAutoDownload(AdModel ad) {
        return ad != null && ad.isDirectDownload();
    }

    public static boolean isContinueAutoDownload(AdModel ad) {
        return ad != null && ad.isDirectDownload();
    }
}
