/*
 * Reads the promoted app's package name from an ad's JSON object when the model is built.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** The app an ad promotes, by package name; JSON keys are the field names. */
public class PackageInfo {
    private final String packageName;

    public PackageInfo(JSONObject j) {
        // The null fallback makes a missing key give null, not an empty string.
        packageName = j.optString("packageName", null);
    }

    public String getPackageName() { return packageName; }
}
