/*
 * Static helpers over org.json's opt methods, which give a default instead of throwing for a
 * missing or mistyped key. Numbers default to 0, strings and objects to null.
 */
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

/** Null-safe reads of a JSONObject, key first: a missing key or object gives the default. */
public final class JsonParserUtil {
    private JsonParserUtil() {
    }

    public static String getString(String key, JSONObject json) {
        // isNull is true for a missing key or JSON null, so both give null instead of the text
        // "null".
        return json == null || json.isNull(key) ? null : json.optString(key, null);
    }

    public static int getInt(String key, JSONObject json) {
        return getInt(key, json, 0);
    }

    public static int getInt(String key, JSONObject json, int def) {
        // A value that isn't a number also gives def.
        return json == null ? def : json.optInt(key, def);
    }

    public static long getLong(String key, JSONObject json) {
        return json == null ? 0L : json.optLong(key, 0L);
    }

    public static float getFloat(String key, JSONObject json) {
        // Read as a double and narrowed, so large values lose precision.
        return json == null ? 0f : (float) json.optDouble(key, 0);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null ? null : json.optJSONArray(key);
    }
}
