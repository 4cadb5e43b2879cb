/*
 * Parses one float layer and offers checks that decide whether it can be used: isValid needs a
 * material id and both templates, and isReady also needs a positive time window. The parsed values
 * are fixed; the only state set afterwards is the clicked flag, which markClicked sets and nothing
 * here clears.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One float layer (a lottie overlay over a reward video) as the server sends it: material, style
 * type, position (1 top, else bottom), background alpha 0-100, show and end time in ms of play,
 * where its content and its box go, gesture settings and which gestures it takes.
 * JSON keys are the field names.
 */
public class FloatLayerConfig {
    private final String id, materialId;
    private final int type, position, alpha;
    private final long showTime, endTime;
    /**
     * Null when the key is missing or not an object, which makes isValid false.
     */
    private final AdTemplate contentTemplate, positionTemplate;
    /**
     * May be null; no default parameters are substituted here.
     */
    private final AdViewParams viewParams;
    private final boolean holdable, slidable, clickable, shake;
    private boolean clicked;

    public FloatLayerConfig(JSONObject j) {
        id = j.optString("id", null);
        materialId = j.optString("materialId", null);
        type = j.optInt("type");
        position = j.optInt("position");
        alpha = j.optInt("alpha");
        // Both read 0 when absent, so a layer with neither time fails isReady since 0 > 0 is
        // false.
        showTime = j.optLong("showTime");
        endTime = j.optLong("endTime");
        JSONObject o;
        contentTemplate = (o = j.optJSONObject("contentTemplate")) == null ? null : new AdTemplate(o);
        positionTemplate = (o = j.optJSONObject("positionTemplate")) == null ? null : new AdTemplate(o);
        viewParams = (o = j.optJSONObject("viewParams")) == null ? null : new AdViewParams(o);
        holdable = j.optBoolean("holdable");
        slidable = j.optBoolean("slidable");
        clickable = j.optBoolean("clickable");
        shake = j.optBoolean("shake");
    }

    public String getId() { return id; }
    public String getMaterialId() { return materialId; }
    public int getType() { return type; }
    public int getPosition() { return position; }
    public int getAlpha() { return alpha; }
    public long getShowTime() { return showTime; }
    public long getEndTime() { return endTime; }
    public AdTemplate getContentTemplate() { return contentTemplate; }
    public AdTemplate getPositionTemplate() { return positionTemplate; }
    public AdViewParams getViewParams() { return viewParams; }
    public boolean isHoldable() { return holdable; }
    /** Whether a swipe on the layer counts as an interaction (else every touch is a click). */
    public boolean isShakeEnabled() { return slidable; }
    public boolean isClickable() { return clickable; }
    public boolean hasShake() { return shake; }
    public void markClicked() { clicked = true; }

    /** Has a material and both templates. */
    public boolean isValid() {
        // TextUtils.isEmpty rejects both a null and an empty material id.
        return !TextUtils.isEmpty(materialId) && contentTemplate != null && positionTemplate != null;
    }

    /** Valid and shown for some time. */
    public boolean isReady() {
        // The end must be strictly later: showTime 2000 with endTime 2000 fails, while endTime
        // 2001 passes.
        return isValid() && endTime > showTime;
    }

    /** Types 1 and 2 are the shake styles, whose swipe must also keep its direction. */
    public boolean isSupportedType(int type) {
        // Tests the argument, not this layer's own type field; pass getType() to check this layer.
        return type == 1 || type == 2;
    }
}
