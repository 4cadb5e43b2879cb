/*
 * Parses one ad's server switch set from a JSON object into values read back through getters.
 * Every field is set once in the constructor except the local dislike flag, which markDisliked
 * changes later and isBlocked combines with the server's block switch. Missing keys fall back to
 * false, 0 or the defaults given in the constructor, so building a config never fails on absent
 * data.
 */
package com.vivo.ad.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Server switches for one ad (retain dialog, reward, video control, dislike); JSON keys are the field names. */
public class AdConfig {
    private final boolean enabled, mute, videoControlEnabled, cookieAccess, blocked;
    private final int status, value, count, level, retainStyle, retainType, retainCountdown, flags, skipPercent,
            stallCheckInterval, closeStyle, rewardSeconds, exposureMode;
    private final long showDelay, endCardDelay;
    private final List<RetainOption> retainOptions = new ArrayList<>();
    /**
     * The only state that changes after parsing; it stays false until markDisliked(true) is
     * called.
     */
    private boolean disliked;

    /** j may be null: an ad without a config gets the defaults. */
    public AdConfig(JSONObject j) {
        // With an empty object every opt call below returns its fallback: booleans false, counters
        // and delays 0, the three defaulted values 80, 5 and 30, and no retain options.
        if (j == null) j = new JSONObject();
        enabled = j.optBoolean("enabled");
        mute = j.optBoolean("mute");
        videoControlEnabled = j.optBoolean("videoControlEnabled");
        cookieAccess = j.optBoolean("cookieAccess");
        blocked = j.optBoolean("blocked");
        status = j.optInt("status");
        value = j.optInt("value");
        count = j.optInt("count");
        level = j.optInt("level");
        retainStyle = j.optInt("retainStyle");
        retainType = j.optInt("retainType");
        retainCountdown = j.optInt("retainCountdown");
        flags = j.optInt("flags");
        // A missing key gives 80 rather than 0; stallCheckInterval falls back to 5 and
        // rewardSeconds to 30 in the same way.
        skipPercent = j.optInt("skipPercent", 80);
        stallCheckInterval = j.optInt("stallCheckInterval", 5);
        closeStyle = j.optInt("closeStyle");
        rewardSeconds = j.optInt("rewardSeconds", 30);
        exposureMode = j.optInt("exposureMode");
        showDelay = j.optLong("showDelay");
        endCardDelay = j.optLong("endCardDelay");
        JSONArray a = j.optJSONArray("retainOptions");
        // The null check sits in the loop condition, so an absent array leaves the list empty;
        // entries that are not JSON objects are skipped, so the list can be shorter than the
        // array.
        for (int i = 0; a != null && i < a.length(); i++) {
            if (a.optJSONObject(i) != null) retainOptions.add(new RetainOption(a.optJSONObject(i)));
        }
    }

    public boolean isEnabled() { return enabled; }
    public int getStatus() { return status; }
    public int getValue() { return value; }
    public int getCount() { return count; }
    public int getLevel() { return level; }
    public long getShowDelay() { return showDelay; }
    public int getRetainStyle() { return retainStyle; }
    public int getRetainType() { return retainType; }
    public int getRetainCountdown() { return retainCountdown; }
    public boolean isMute() { return mute; }
    public int getFlags() { return flags; }
    public int getSkipPercent() { return skipPercent; }
    public int getStallCheckInterval() { return stallCheckInterval; }
    public int getCloseStyle() { return closeStyle; }
    public int getRewardSeconds() { return rewardSeconds; }
    public long getEndCardDelay() { return endCardDelay; }
    public boolean isVideoControlEnabled() { return videoControlEnabled; }
    public int getExposureMode() { return exposureMode; }
    /**
     * Returns the live list, so a caller that adds or removes entries changes this config.
     */
    public List<RetainOption> getRetainOptions() { return retainOptions; }
    public boolean isCookieAccess() { return cookieAccess; }
    /** Blocked by the server, or disliked by the user on this device. */
    public boolean isBlocked() { return blocked || disliked; }
    /**
     * Passing false clears only the local flag; a server-side block still makes isBlocked return
     * true.
     */
    public void markDisliked(boolean disliked) { this.disliked = disliked; }
}
