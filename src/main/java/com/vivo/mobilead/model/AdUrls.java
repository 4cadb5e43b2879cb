/*
 * Per-ad report data read from one JSON object. getUrls looks up the array stored under a
 * ReportType's name in monitorUrls. A missing map or key yields an empty list, so callers can
 * iterate without a null check.
 */
package com.vivo.mobilead.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ad server addresses, and per ad: the third-party load info (token url, bid) and its monitor urls per report
 * type. JSON keys are the field names; monitorUrls maps a ReportType name to its urls.
 */
public class AdUrls {
    /** The ad and report server addresses are not in the code (the requests stop here): empty. */
    public static final String AD_FETCH_URL = "";
    public static final String AD_MODEL_URL = "";
    public static final String AD_REPORT_URL = "";

    /** Where an ad was clicked. */
    public enum ClickType { CLICK, BACKGROUND, BUTTON, VIEW, NORMAL, TOUCH }

    /** What a report tells. */
    public enum ReportType {
        /**
         * Each name is also the key in monitorUrls, so renaming a constant breaks lookups for ads
         * that use it.
         */
        CLICK, SHOW, EXPOSURE, VIDEO_START, VIDEO_COMPLETE, H5_TRACK;
        /**
         * These aliases are the same constants, so lookups with them use the upper-case name.
         */
        public static final ReportType click = CLICK, show = SHOW;
    }

    private final String url, bid;
    private final JSONObject monitorUrls;

    /**
     * j must not be null; a missing key becomes null.
     */
    public AdUrls(JSONObject j) {
        url = j.optString("url", null);
        bid = j.optString("bid", null);
        // Null when the key is absent or not an object.
        monitorUrls = j.optJSONObject("monitorUrls");
    }

    public String getUrl() { return url; }
    public String getBid() { return bid; }

    /** The ad's monitor urls to call for a report of type. */
    public List<String> getUrls(ReportType type) {
        // Keyed by the enum name, e.g. {"SHOW":["a","b"]} gives [a, b] for SHOW and an empty list
        // for CLICK.
        JSONArray a = monitorUrls == null ? null : monitorUrls.optJSONArray(type.name());
        // Shared empty list that cannot be modified.
        if (a == null) return Collections.emptyList();
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) urls.add(a.optString(i));
        return urls;
    }
}
