/*
 * Builds one node of a configuration tree from a Builder and, at construction, works out whether
 * the node is flagged. Flagging comes from attributes or extras stored under the key lists in
 * VersionUtils. Flagged secondary-key attributes are moved out of attributes into a separate
 * requirements map. The node also records whether any direct child is flagged, so children must be
 * fully built before their parent. Field order in the constructor matters, since the checks read
 * attributes, extras and children.
 */
package app.config;

import app.util.VersionUtils;

import app.attr.Attribute;
import app.attr.AttributeParser;
import app.attr.Property;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ConfigNode {

    public final String key;
    public String tag;
    public final ConfigNode[] children;
    public final Map<String, Attribute> attributes;
    public final Map<String, Property> extras;
    public final Resource[] resources;
    public final Payload[] payloads;
    public final Segment[] segments;
    public final Map<String, Attribute> requirements;
    public final boolean flagged;
    public final boolean nested;
    public final int weight;
    public final int count;
    public String label;

    public ConfigNode(ConfigNode.Builder builder) {
        key = builder.key;
        children = builder.children;
        // An empty builder map becomes null here, so resolveRequirements and hasFlagKeys treat "no
        // entries" as null; a non-empty map is the builder's own instance, which putAttribute
        // later edits.
        attributes = builder.attributes.size() > 0 ? builder.attributes : null;
        extras = builder.extras.size() > 0 ? builder.extras : null;
        resources = builder.resources;
        payloads = builder.payloads;
        segments = builder.segments;

        // Must run after attributes is set; it may remove entries from attributes and returns the
        // flag plus the moved entries.
        Pair<Boolean, Map<String, Attribute>> filtered = resolveRequirements();
        flagged = filtered.first || hasFlagKeys();
        requirements = filtered.second;
        // Only direct children are checked, and a child's own flagged value does not include its
        // nested flag, so this looks exactly one level down.
        nested = anyChildFlagged();
        weight = builder.weight;
        count = builder.count;
        tag = builder.tag;
    }

    /**
     * Presence alone counts: any non-null extras value under a primary or secondary key makes this
     * true, whatever the value holds.
     */
    public final boolean hasFlagKeys() {
        if (extras == null) {
            return false;
        }
        for (String key : VersionUtils.primaryKeys) {
            Property piece = extras.get(key);
            if (piece != null) {
                return true;
            }
        }
        for (String key : VersionUtils.secondaryKeys) {
            Property piece = extras.get(key);
            if (piece != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the target map lazily on first use and moves the entry out of attributes, which must
     * be non-null; resolveRequirements only calls this after its null check.
     */
    public final Map<String, Attribute> putAttribute(Map<String, Attribute> target, String name, Attribute value) {
        if (target == null) {
            target = new HashMap<>();
        }
        target.put(name, value);
        attributes.remove(name);
        return target;
    }

    public final boolean anyChildFlagged() {
        if (children == null) {
            return false;
        }
        for (ConfigNode child : children) {
            boolean childFlagged = (child != null && child.flagged);
            if (childFlagged) {
                return true;
            }
        }
        return false;
    }

    public final Pair<Boolean, Map<String, Attribute>> resolveRequirements() {

        if (attributes == null) {
            return new Pair<Boolean, Map<String, Attribute>>(false, null);
        }
        boolean flagged = false;
        Map<String, Attribute> matched = null;

        // A flagged primary-key attribute only sets the flag and stays in attributes; the loop
        // stops at the first one found.
        for (String key : VersionUtils.primaryKeys) {
            Attribute item = attributes.get(key);
            if (item != null && item.getKind().isFlagged()) {
                flagged = true;
                break;
            }
        }
        // Unlike the primary loop this never breaks, so every flagged secondary key is moved into
        // the matched map.
        for (String name : VersionUtils.secondaryKeys) {
          Attribute item = attributes.get(name);
          if (item == null) {
            continue;
          }
          Object value = item.getValue();
          if (value instanceof JSONArray) {
              // An array value counts only if one of its entries parses to a flagged attribute
              JSONArray array = (JSONArray) value;
              int index = 0;
              while (index < array.length()) {
                  String rawEntry = array.optString(index);
                  if (rawEntry != null && AttributeParser.parse(rawEntry).getKind().isFlagged()) {
                      break;
                  }
                  index++;
              }
              // If the scan ran off the end, no entry was flagged; for ["x", "y"] where only "y"
              // parses flagged, index stops at 1 and the key is kept, while an empty array gives
              // index 0 and length 0 and is skipped.
              if (index >= array.length()) {
                  continue;
              }
              matched = putAttribute(matched, name, item);
              flagged = true;
              continue;
          }
            // Non-array values are judged by the attribute's own kind.
            if (!item.getKind().isFlagged()) {
                        continue;
            }
            matched = putAttribute(matched, name, item);
            flagged = true;
        }

        return new Pair<Boolean, Map<String, Attribute>>(flagged, matched);
    }

    public static class Builder {
        public String key;
        public String tag;
        public ConfigNode[] children;
        /**
         * Both maps start empty rather than null, so the ConfigNode constructor can call size() on
         * them unless a caller sets them to null.
         */
        public Map<String, Attribute> attributes = new HashMap<>(10);
        public Map<String, Property> extras = new HashMap<>();
        public Resource[] resources;
        public Payload[] payloads;
        public Segment[] segments;
        public int weight = 0;
        public int count;

        public ConfigNode build() {
            return new ConfigNode(this);
        }
    }
}
