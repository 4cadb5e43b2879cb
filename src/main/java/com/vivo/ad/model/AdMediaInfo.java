/*
 * Parses an ad's title and its image urls, keeping the urls in array order.
 */
package com.vivo.ad.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The media of an ad: title and image urls; the JSON keys are the field names. */
public class AdMediaInfo {
    private final String title;
    private final List<String> imageUrls = new ArrayList<>();

    public AdMediaInfo(JSONObject j) {
        title = j.optString("title", null);
        JSONArray a = j.optJSONArray("imageUrls");
        for (int i = 0; a != null && i < a.length(); i++) {
            // No entry is filtered out here: each array slot adds one string, so the list always
            // has the array's length.
            imageUrls.add(a.optString(i));
        }
    }

    public String getTitle() { return title; }
    public List<String> getImageUrls() { return imageUrls; }
}
