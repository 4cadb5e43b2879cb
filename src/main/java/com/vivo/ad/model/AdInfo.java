/*
 * Describes an ad's interactive element and classifies interaction type codes through three static
 * checks. The JSON constructor fills the type, resource, compact flag and animation info, while
 * the template and view params are only set later through setters and stay null until a caller
 * assigns them.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The interactive element of an ad: its interaction type (-1 none, 1 and 2 shake, others slide or click),
 * the resource (animation file) it plays, its template rect and gesture parameters.
 */
public class AdInfo {
    /**
     * -1 means no interaction; it is also the value when the JSON lacks adType and after the empty
     * constructor.
     */
    private int adType = -1;
    private String source;
    private boolean compactStyle;
    private AdTemplate template;
    private AdViewParams viewParams;
    private AdAnimationInfo animationInfo;

    public AdInfo() {
    }

    public AdInfo(JSONObject j) {
        adType = j.optInt("adType", -1);
        source = j.optString("source", null);
        compactStyle = j.optBoolean("compactStyle");
        JSONObject o = j.optJSONObject("animationInfo");
        // Null when animationInfo is missing or not an object.
        animationInfo = o == null ? null : new AdAnimationInfo(o);
    }

    /** Any configured interaction (slide or shake); -1 and 0 have none. */
    public static boolean isInteractiveType(int type) {
        return type > 0;
    }

    /**
     * Codes 1 and 2 pass here, and for both isInteractiveType and isClickType are true as well.
     */
    public static boolean isShakeType(int type) {
        return type == 1 || type == 2;
    }

    /** Every configured element takes plain clicks too. */
    public static boolean isClickType(int type) {
        // Only negative codes fail, so 0 counts as a click-only element because isInteractiveType
        // rejects it.
        return type >= 0;
    }

    public int getAdType() { return adType; }
    public void setAdType(int adType) { this.adType = adType; }
    public void setSource(String source) { this.source = source; }
    public String getResourceUrl() { return source; }
    public void setTemplate(AdTemplate template) { this.template = template; }
    public AdViewParams getViewParams() { return viewParams; }
    public void setViewParams(AdViewParams viewParams) { this.viewParams = viewParams; }
    public boolean isCompactStyle() { return compactStyle; }
    public AdAnimationInfo getAnimationInfo() { return animationInfo; }
}
