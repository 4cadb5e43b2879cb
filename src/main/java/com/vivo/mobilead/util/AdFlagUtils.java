/*
 * Static checks on an AdModel that accept a null model or null web card info and return false for
 * them.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdModel;

/** Flags of an ad model, as the video pages ask them. */
public final class AdFlagUtils {
    private AdFlagUtils() {
    }

    /** The ad carries a web end card (its page url) to show after or instead of its video. */
    public static boolean hasEndCard(AdModel ad) {
        // A null or empty url counts as no end card, even when the card info itself exists.
        return ad != null && ad.getWebCardInfo() != null && !TextUtils.isEmpty(ad.getWebCardInfo().getUrl());
    }
}
