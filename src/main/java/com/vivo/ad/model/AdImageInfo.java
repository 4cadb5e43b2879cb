/*
 * Parses an image url and its size in dp, and converts the size to pixels on request for the given
 * context. A zero or missing width or height means unset, and the caller's default dp is used
 * instead.
 */
package com.vivo.ad.model;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.util.DensityUtils;

import org.json.JSONObject;

/** A server-configured image (icon, click frame, close button) with its size in dp; JSON keys are the field names. */
public class AdImageInfo {
    private final String imageUrl;
    private final int width, height;

    public AdImageInfo(JSONObject j) {
        imageUrl = j.optString("imageUrl", null);
        width = j.optInt("width");
        height = j.optInt("height");
    }

    public String getImageUrl() { return imageUrl; }

    public boolean isAvailable() {
        return !TextUtils.isEmpty(imageUrl);
    }

    /** Width in px: the configured dp, or defDp when none is set. */
    public int getWidth(Context context, int defDp) {
        // Any value of 0 or below counts as unset: a stored width of 0 with defDp 20 converts 20
        // dp, while a stored 36 converts 36 dp.
        return DensityUtils.dip2px(context, width > 0 ? width : defDp);
    }

    public int getHeight(Context context, int defDp) {
        return DensityUtils.dip2px(context, height > 0 ? height : defDp);
    }
}
