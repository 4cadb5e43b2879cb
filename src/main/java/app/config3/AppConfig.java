/*
 * Parses a JSON object into configuration: top-level integers, two optional RangeConfig blocks, an
 * optional ItemList, and an array of ItemConfig entries kept both in order and in a title-keyed
 * map. Every JSON key is produced at run time by HexDecryptUtils or Base64DecryptUtils.decrypt,
 * not written as a literal. The nested types are inner classes, so each needs an enclosing
 * AppConfig and is built from its constructor. Parsing is best effort: a missing key yields a
 * default, and a failure part way leaves earlier fields set and later ones at their Java defaults.
 */
package app.config3;

import app.nativebridge2.Logger;

import android.support.util.LE8m9TBP;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用配置类
 */

public class AppConfig {
    /**
     * Instance initializers run before the constructor body, so the tag is already set when the
     * null branch logs with it.
     */
    public String tag = AppConfig.class.getSimpleName();
    public int timeout;
    public int retryCount;
    public int maxSize;
    public int interval;
    public RangeConfig rangeConfig;
    public RangeConfig fallbackRange;
    public ItemList items;
    public List<ItemConfig> itemConfigs;
    public HashMap<String, ItemConfig> itemConfigsByTitle;

    static {
        // Runs once when the class is initialized, before the first instance is constructed.
        LE8m9TBP.classesInit0(265);
    }

    public AppConfig(JSONObject result) {
        // A null argument logs and returns at once, leaving every field at its default: ints are 0
        // and references, including itemConfigs and itemConfigsByTitle, are null.
        if (result == null) {
            Logger.log(tag, HexDecryptUtils.decrypt(new byte[]{}, 8));
            return;
        }

        try {
            // optInt returns 0 when the key is absent or not numeric, so these four fields cannot
            // tell a missing value from an explicit 0.
            this.timeout = result.optInt(HexDecryptUtils.decrypt(new byte[]{82, 62, 87, 52, 95, 0, 109, 12, 116}, 49));
            this.retryCount = result.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 18));

            this.maxSize = result.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 252));
            this.interval = result.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 154));

            // Each block is checked for presence first, so an absent block leaves rangeConfig or
            // fallbackRange null instead of building one from empty data.
            if (result.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 38)) != null) {
                this.rangeConfig = new RangeConfig(result.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 148)));
            }
            if (result.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 83)) != null) {
                this.fallbackRange = new RangeConfig(result.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 90)));
            }

            if (result.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 207)) != null) {
                JSONArray itemsJSON = result.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 141));
                this.items = new ItemList(itemsJSON);
            }
            JSONArray itemConfigArrays = result.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 215));

            // Both collections are created even when the array is missing or empty, so after this
            // point callers get empty containers rather than null.
            this.itemConfigs = new ArrayList<ItemConfig>();
            this.itemConfigsByTitle = new HashMap<String, ItemConfig>();
            if (itemConfigArrays != null && itemConfigArrays.length() > 0) {
                for (int i = 0; i < itemConfigArrays.length(); i++) {
                    // getJSONObject throws if an element is not an object; the outer catch then
                    // ends the loop, keeping the entries added so far.
                    JSONObject json = itemConfigArrays.getJSONObject(i);
                    ItemConfig itemConfig = new ItemConfig(json);
                    // Titles are map keys: with duplicate titles the later entry replaces the
                    // earlier one in the map while the list keeps both, so titles a, b, a give
                    // three list entries but two map entries.
                    itemConfigsByTitle.put(ItemConfig.getTitle(itemConfig), itemConfig);
                    itemConfigs.add(itemConfig);
                }
            }
        } catch (Exception e) {
            // The exception is only printed; the object is still constructed with whatever was
            // assigned before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Declared native with no Java body, so this and the following accessors are linked to native
     * code at run time.
     */
    public native int o0OOOo();

    public native int o0o0o();

    public native RangeConfig oOOo0O0();

    public native RangeConfig oo0OOO0();

    public native ItemList oO0o0o0();

    /**
     * Its constructor calls optInt directly on the argument, so it expects a non-null JSONObject.
     */
    public class RangeConfig {

        public int offset;
        public int lowerBound;
        public int upperBound;
        public int step;
        public int tolerance;
        public int minCount;
        public int maxCount;

        public RangeConfig(JSONObject result) {
            this.offset = result.optInt(HexDecryptUtils.decrypt(new byte[]{}, 171));
            // These four fields fall back to -1 rather than 0 when the key is absent or not
            // numeric, while offset, minCount and maxCount fall back to 0.
            this.lowerBound = result.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 113), -1);
            this.upperBound = result.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 158), -1);
            this.step = result.optInt(HexDecryptUtils.decrypt(new byte[]{}, 212), -1);
            this.tolerance = result.optInt(HexDecryptUtils.decrypt(new byte[]{}, 49), -1);
            this.minCount = result.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 128));
            this.maxCount = result.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 14));
        }
    }

    /**
     * One entry of the item-config array; AppConfig indexes it by title, and NamedItem reuses it
     * for the fields beside a label.
     */
    public class ItemConfig {
        public String title;
        public int itemType;
        public int minWidth;
        public int minHeight;
        public int maxWidth;
        public int maxHeight;
        public int paddingLeft;
        public int paddingTop;
        public int marginLeft;
        public int marginTop;
        public int alpha;
        public int priority;
        public int weight;

        public ItemConfig(JSONObject result) {
            this.title = result.optString(Base64DecryptUtils.decrypt(new byte[]{}, 19));
            this.itemType = result.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 129));
            // Size, padding, margin and alpha fall back to -1 when missing, while itemType,
            // priority and weight fall back to 0.
            this.minWidth = result.optInt(HexDecryptUtils.decrypt(new byte[]{}, 63), -1);
            this.minHeight = result.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 144), -1);
            this.maxWidth = result.optInt(HexDecryptUtils.decrypt(new byte[]{}, 44), -1);
            this.maxHeight = result.optInt(HexDecryptUtils.decrypt(new byte[]{}, 74), -1);
            this.paddingLeft = result.optInt(HexDecryptUtils.decrypt(new byte[]{}, 184), -1);
            this.paddingTop = result.optInt(HexDecryptUtils.decrypt(new byte[]{}, 233), -1);
            this.marginLeft = result.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 113), -1);
            this.marginTop = result.optInt(HexDecryptUtils.decrypt(new byte[]{}, 121), -1);

            this.alpha = result.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 5), -1);
            this.priority = result.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 62));
            this.weight = result.optInt(HexDecryptUtils.decrypt(new byte[]{}, 84));
        }

        /**
         * Static accessor used for the map key in the AppConfig constructor; a null argument
         * throws NullPointerException.
         */
        public static String getTitle(ItemConfig itemConfig) {
            return itemConfig.title;
        }
    }

    public class NamedItem {

        public String label;
        public ItemConfig config;

        public NamedItem(JSONObject result) {
            this.label = result.optString(HexDecryptUtils.decrypt(new byte[]{}, 117));
            // The config is read from the same JSON object as the label, so item fields are
            // expected at the same level as the label key.
            this.config = new ItemConfig(result);
        }
    }

    public class ItemList {
        /**
         * Initialized at declaration, so both containers exist even if the loop below fails on its
         * first element.
         */
        public List<NamedItem> list = new ArrayList<NamedItem>();
        public HashMap<String, NamedItem> byLabel = new HashMap<String, NamedItem>();

        public ItemList(JSONArray itemsJSON) {
            try {
                // A null array makes length() throw; like a non-object element, that is caught and
                // leaves the lists empty or partly filled.
                for (int i = 0; i < itemsJSON.length(); i++) {
                    JSONObject json = itemsJSON.getJSONObject(i);
                    NamedItem namedItem = new NamedItem(json);

                    list.add(namedItem);
                    // With duplicate labels byLabel keeps the last one, while list keeps all of
                    // them in array order.
                    byLabel.put(namedItem.label, namedItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
