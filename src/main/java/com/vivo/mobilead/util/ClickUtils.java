/*
 * Gates a click on an ad view: it is allowed only when the view has an ad model.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/** Whether an ad view may pass a click on: only once its ad is bound. */
public final class ClickUtils {
    private ClickUtils() {
    }

    public static boolean canClick(AdModel ad) {
        return ad != null;
    }
}
