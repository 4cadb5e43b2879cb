/*
 * Builds a tree of feedback reasons: each item parses its own fields and then recursively builds
 * child items from its children array. The tree is as deep as the JSON nests it.
 */
package com.vivo.ad.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** A dislike / feedback reason: id, texts, icon and its sub-reasons. JSON keys are the field names. */
public class AdItem {
    private final String id, title, subtitle, description, iconUrl;
    private final ArrayList<AdItem> children = new ArrayList<>();

    public AdItem(JSONObject j) {
        id = j.optString("id", null);
        title = j.optString("title", null);
        subtitle = j.optString("subtitle", null);
        description = j.optString("description", null);
        iconUrl = j.optString("iconUrl", null);
        JSONArray a = j.optJSONArray("children");
        for (int i = 0; a != null && i < a.length(); i++) {
            // Non-object entries are skipped; each object entry recurses into a new AdItem built
            // the same way.
            if (a.optJSONObject(i) != null) children.add(new AdItem(a.optJSONObject(i)));
        }
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public String getDescription() { return description; }
    public String getIconUrl() { return iconUrl; }
    public ArrayList<AdItem> getChildren() { return children; }
    /**
     * Returns the same live list as getChildren, so changes through either name show in both.
     */
    public ArrayList<AdItem> getSubItems() { return children; }
}
