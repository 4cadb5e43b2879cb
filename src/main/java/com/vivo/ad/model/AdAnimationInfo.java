/*
 * Read once from the given JSONObject, which must not be null. A missing key gives false for
 * enabled and null for the two strings, and the values never change afterward.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** An ad's animated (Lottie) background: whether it is on, its file's url and the colour behind it. The JSON keys are the field names. */
public class AdAnimationInfo {
    private final boolean enabled;
    private final String url;
    private final String backgroundColor;

    public AdAnimationInfo(JSONObject j) {
        enabled = j.optBoolean("enabled");
        url = j.optString("url", null);
        backgroundColor = j.optString("backgroundColor", null);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getUrl() {
        return url;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
