/*
 * Turns the config reply into a flat map of string values for ConfigManager to store.
 */
package com.vivo.unionsdk.config;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigParser extends DataParser {

    public ConfigParser(Context context) {
    }

    @Override
    public ParsedData parseData(JSONObject json) throws JSONException {
        // The config arrives as JSON text inside a string field of a nested object, so it is
        // parsed a second time. A missing object or field throws JSONException to the caller.
        String configJson = json.getJSONObject(HexDecryptUtils.decrypt(new byte[0], 80)).getString(HexDecryptUtils.decrypt(new byte[0], 225));
        JSONObject configObject = new JSONObject(configJson);
        Map<String, Object> map = new HashMap<>();
        Iterator<String> it = configObject.keys();
        while (it.hasNext()) {
            String key = it.next();
            // Every key of the inner object becomes one map entry. For example, the text {"a":"5"}
            // gives the entry a mapped to "5".
            map.put(key, configObject.getString(key));
        }
        ParsedData data = new ParsedData();
        data.setData(map);
        return data;
    }
}
