/*
 * Converts org.json trees into plain Java collections; toList and toMap call each other, so nested
 * objects become HashMaps and nested arrays become ArrayLists at every depth.
 */
package app.core2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConverter {
    public static List<Object> toList(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List<Object> result = new ArrayList<>();
        int size = jsonArray.length();

        for (int i = 0; i < size; ++i) {
            Object object = jsonArray.opt(i);
            // Entries for which opt gives Java null are skipped, so the list can be shorter than
            // the array.
            if (object == null) {
                continue;
            }
            if (object instanceof JSONObject) {
                object = toMap((JSONObject)object);
            } else if (object instanceof JSONArray) {
                object = toList((JSONArray)object);
            }
            result.add(object);
        }

        return result;
    }

    public static boolean isEmpty(JSONObject jsonObject) {
        // Treats a null object and an object with no keys alike.
        return jsonObject == null || jsonObject.length() <= 0;
    }

    public static Map<String, Object> toMap(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Map<String, Object> result = new HashMap<>();

        for (Iterator<String> keys = jsonObject.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            Object value = jsonObject.opt(key);
            // A JSON null is held as JSONObject.NULL rather than Java null, so it is kept; only
            // values opt cannot find are dropped.
            if (value == null) {
                continue;
            }
            if (value instanceof JSONObject) {
                value = toMap((JSONObject)value);
            } else if (value instanceof JSONArray) {
                value = toList((JSONArray)value);
            }
            result.put(key, value);
        }

        return result;
    }
}
