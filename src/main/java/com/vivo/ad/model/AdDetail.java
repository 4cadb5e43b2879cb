/*
 * Parses an ad's creative detail JSON into fixed values plus a list of AdMaterial items built in
 * array order. The constructor needs a non-null object; missing numbers read as 0, missing
 * booleans as false and missing strings as null.
 */
package com.vivo.ad.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The ad's creative details and its materials; the JSON keys are the field names. */
public class AdDetail {
    private final int interactType, showType, linkType, flags, limitValue, materialStyle, rewardTime, totalDuration,
            videoDuration, viewabilityType, retainType;
    private final String clickArea, displayText, label;
    private final boolean cookieAccessEnabled, limitExempt, mute;
    private final List<AdMaterial> materials = new ArrayList<>();

    /**
     * j must not be null; AdModel calls this only when the detail key holds a JSON object.
     */
    public AdDetail(JSONObject j) {
        interactType = j.optInt("interactType");
        showType = j.optInt("showType");
        linkType = j.optInt("linkType");
        flags = j.optInt("flags");
        limitValue = j.optInt("limitValue");
        materialStyle = j.optInt("materialStyle");
        rewardTime = j.optInt("rewardTime");
        totalDuration = j.optInt("totalDuration");
        videoDuration = j.optInt("videoDuration");
        viewabilityType = j.optInt("viewabilityType");
        retainType = j.optInt("retainType");
        // The null fallback makes a missing key give null rather than an empty string, so callers
        // must check these three strings before use.
        clickArea = j.optString("clickArea", null);
        displayText = j.optString("displayText", null);
        label = j.optString("label", null);
        cookieAccessEnabled = j.optBoolean("cookieAccessEnabled");
        limitExempt = j.optBoolean("limitExempt");
        mute = j.optBoolean("mute");
        // Only object entries become materials; other entries are dropped, and an absent array
        // leaves the list empty.
        JSONArray a = j.optJSONArray("materials");
        for (int i = 0; a != null && i < a.length(); i++) {
            if (a.optJSONObject(i) != null) materials.add(new AdMaterial(a.optJSONObject(i)));
        }
    }

    public int getInteractType() { return interactType; }
    public int getShowType() { return showType; }
    public int getLinkType() { return linkType; }
    public int getFlags() { return flags; }
    public int getLimitValue() { return limitValue; }
    public int getMaterialStyle() { return materialStyle; }
    public int getRewardTime() { return rewardTime; }
    /**
     * Like the other counts here, this reads 0 when its key is absent.
     */
    public int getTotalDuration() { return totalDuration; }
    /** In seconds. */
    public int getVideoDuration() { return videoDuration; }
    public int getViewabilityType() { return viewabilityType; }
    public int getRetainType() { return retainType; }
    public String getClickArea() { return clickArea; }
    public String getDisplayText() { return displayText; }
    public String getLabel() { return label; }
    public boolean isCookieAccessEnabled() { return cookieAccessEnabled; }
    public boolean isLimitExempt() { return limitExempt; }
    public boolean isMute() { return mute; }
    /**
     * Returns the live list, so every caller sees the same instance.
     */
    public List<AdMaterial> getMaterials() { return materials; }
}
