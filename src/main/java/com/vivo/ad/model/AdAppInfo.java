/*
 * Parses every field once in the constructor from a non-null JSONObject and keeps them final. The
 * getters only return those fields, several of them under more than one name.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** App metadata of a download ad; the JSON keys are the field names. */
public class AdAppInfo {
    private final String packageName, appName, developer, versionName, downloadCount, category, description, displayInfo,
            appStorePackage, apkPath, productId, source;
    private final float score;
    private final long size;
    private final int downloadMode, style;

    public AdAppInfo(JSONObject j) {
        // Missing string keys give null, not an empty string, so callers must allow null;
        // AdPrivacyDialog checks with TextUtils.isEmpty, which does.
        packageName = j.optString("packageName", null);
        appName = j.optString("appName", null);
        developer = j.optString("developer", null);
        versionName = j.optString("versionName", null);
        downloadCount = j.optString("downloadCount", null);
        category = j.optString("category", null);
        description = j.optString("description", null);
        displayInfo = j.optString("displayInfo", null);
        appStorePackage = j.optString("appStorePackage", null);
        apkPath = j.optString("apkPath", null);
        productId = j.optString("productId", null);
        source = j.optString("source", null);
        // optDouble gives 0 when the key is missing or not a number; the double is then narrowed
        // to float, so 4.5 stays 4.5f.
        score = (float) j.optDouble("score", 0);
        // size, downloadMode and style default to 0 when absent.
        size = j.optLong("size");
        downloadMode = j.optInt("downloadMode");
        style = j.optInt("style");
    }

    public String getPackageName() { return packageName; }
    public String getAppName() { return appName; }
    /**
     * getName and getTitle return appName. In the same way, getDeveloperName, getVersion,
     * getRating, getAppSize and getFileSize return the field of the getter just above them.
     */
    public String getName() { return appName; }
    public String getTitle() { return appName; }
    public String getDeveloper() { return developer; }
    public String getDeveloperName() { return developer; }
    public String getVersionName() { return versionName; }
    public String getVersion() { return versionName; }
    public float getScore() { return score; }
    public float getRating() { return score; }
    public String getDownloadCount() { return downloadCount; }
    public long getSize() { return size; }
    public long getAppSize() { return size; }
    public long getFileSize() { return size; }
    public String getCategory() { return category; }
    public String getDescription() { return description; }
    public String getDisplayInfo() { return displayInfo; }
    public int getDownloadMode() { return downloadMode; }
    public String getAppStorePackage() { return appStorePackage; }
    public String getApkPath() { return apkPath; }
    public String getProductId() { return productId; }
    public String getSource() { return source; }
    public int getStyle() { return style; }
}
