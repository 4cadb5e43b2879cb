/*
 * Holds one plugin's metadata and converts it to and from a JSON object whose keys are decrypted
 * at each call. Serialization builds the object field by field and gives up with an empty string
 * on the first failure. Parsing returns null if any field is missing or has the wrong type.
 * Instances order by version code, so a sorted collection ends with the newest plugin.
 */
package com.vivo.unionsdk.module.info;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class PluginInfo implements Comparable<PluginInfo> {
    public String pluginName; // 插件名称
    public int versionCode; // 插件版本号
    public int enabled;   // 是否启用
    public String minVersion; // 最小版本
    public String packageName;  // 包名
    public int status;
    public boolean forceUpdate; // 强制升级

    /**
     * A null argument throws inside the first try, because the field is read there, so it also
     * yields an empty string rather than an exception.
     */
    public static String toJsonString(PluginInfo pluginInfo) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
        } catch (Exception e) {
            return "";
        }

        try {
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 48), pluginInfo.pluginName);
        } catch (Exception e) {
            return "";
        }
        try {
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 209), pluginInfo.versionCode);
        } catch (Exception e) {
            return "";
        }
        try {
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 138), pluginInfo.enabled);
        } catch (Exception e) {
            return "";
        }
        try {
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 114), pluginInfo.minVersion);
        } catch (Exception e) {
            return "";
        }
        try {
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 71), pluginInfo.packageName);
        } catch (Exception e) {
            return "";
        }
        try {
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 113), pluginInfo.status);
        } catch (Exception e) {
            return "";
        }
        try {
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 107), pluginInfo.forceUpdate);
        } catch (Exception e) {
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        // When serialization fails, the result is only the two decrypted fragments around an empty
        // string.
        return Base64DecryptUtils.decrypt(new byte[]{}, 94) + toJsonString(this) + Base64DecryptUtils.decrypt(new byte[]{}, 125);
    }

    @Override
    public int compareTo(PluginInfo another) {
        if (another == null) {
            return 1;
        }
        return versionCode - another.versionCode;
    }

    /**
     * Any parse failure, such as a malformed string or a missing key that makes getString, getInt
     * or getBoolean throw, ends in the catch and returns null, never a partly filled object.
     */
    public static PluginInfo fromJson(String json) {
        try {
            PluginInfo pluginInfo = new PluginInfo();
            JSONObject jsonObject = new JSONObject(json);
            pluginInfo.pluginName = jsonObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 190));
            pluginInfo.versionCode = jsonObject.getInt(HexDecryptUtils.decrypt(new byte[]{}, 35));
            pluginInfo.enabled = jsonObject.getInt(HexDecryptUtils.decrypt(new byte[]{}, 189));
            pluginInfo.minVersion = jsonObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 190));
            pluginInfo.packageName = jsonObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 250));
            pluginInfo.status = jsonObject.getInt(HexDecryptUtils.decrypt(new byte[]{}, 134));
            pluginInfo.forceUpdate = jsonObject.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 133));
            return pluginInfo;
        } catch (Exception e) {
            return null;
        }
    }
}
