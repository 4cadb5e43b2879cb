/*
 * Stateless singleton that turns one ad JSON object into an AdModel.
 */
package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdModel;

import org.json.JSONObject;

/** Builds ad models from the ad server's JSON. */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** The ad of one JSON object; null for null. */
    public AdModel parseModel(JSONObject json) {
        // Parsing is left entirely to the AdModel constructor.
        return json == null ? null : new AdModel(json);
    }
}
