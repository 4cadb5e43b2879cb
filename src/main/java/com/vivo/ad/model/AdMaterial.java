/*
 * Parses one creative item. Text, tip text, type, tip type and style can be overwritten after
 * parsing through setters, while the duration and the video fields keep their parsed values.
 * Missing strings read as null and missing numbers as 0.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** One creative item (text, tip text, video); the JSON keys are the field names. */
public class AdMaterial {
    private String text, tipText;
    private int type, tipType, style;
    private final int duration;
    private final String videoUrl, videoId, coverUrl;

    /**
     * j must be non-null; callers build materials only from JSON object entries.
     */
    public AdMaterial(JSONObject j) {
        text = j.optString("text", null);
        tipText = j.optString("tipText", null);
        type = j.optInt("type");
        tipType = j.optInt("tipType");
        style = j.optInt("style");
        // A missing key gives 0 seconds.
        duration = j.optInt("duration");
        videoUrl = j.optString("videoUrl", null);
        videoId = j.optString("videoId", null);
        coverUrl = j.optString("coverUrl", null);
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getTipText() { return tipText; }
    public void setTipText(String tipText) { this.tipText = tipText; }
    public void setType(int type) { this.type = type; }
    public void setTipType(int tipType) { this.tipType = tipType; }
    public int getStyle() { return style; }
    public void setStyle(int style) { this.style = style; }
    /** In seconds. */
    public int getDuration() { return duration; }
    public String getVideoUrl() { return videoUrl; }
    public String getVideoId() { return videoId; }
    public String getCoverUrl() { return coverUrl; }
}
