/*
 * A plain holder filled through setters and turned into one JSON object by toJson. Every field
 * starts null and keeps the last value set.
 */
package com.vivo.mobilead.antifraud.device;

import org.json.JSONObject;

/** What an anti-fraud report tells about the app, the device and its stored ids; JSON keys are the field names. */
public class DeviceInfo {
    private String appName, sdkVersion, sdkType, osVersion, model, appId, optionValue, hashId, fileId, anyId, stackTrace;

    public void setAppName(String v) { appName = v; }
    public void setSdkVersion(String v) { sdkVersion = v; }
    public void setSdkType(String v) { sdkType = v; }
    public void setOsVersion(String v) { osVersion = v; }
    public void setModel(String v) { model = v; }
    public void setAppId(String v) { appId = v; }
    public void setOptionValue(String v) { optionValue = v; }
    public void setHashId(String v) { hashId = v; }
    public void setFileId(String v) { fileId = v; }
    public void setAnyId(String v) { anyId = v; }
    public void setStackTrace(String v) { stackTrace = v; }

    /**
     * Builds a new object on each call, so later setter calls don't change a JSON object already
     * returned. With org.json, putting a null value leaves that key out, so unset fields are
     * missing rather than present as null.
     */
    public JSONObject toJson() {
        JSONObject j = new JSONObject();
        try {
            // Each put returns the same object, so the chain fills one JSONObject.
            j.put("appName", appName).put("sdkVersion", sdkVersion).put("sdkType", sdkType).put("osVersion", osVersion)
                    .put("model", model).put("appId", appId).put("optionValue", optionValue).put("hashId", hashId)
                    .put("fileId", fileId).put("anyId", anyId).put("stackTrace", stackTrace);
        } catch (Exception ignored) {
        }
        return j;
    }
}
