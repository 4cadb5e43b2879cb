/*
 * Holds one immutable resource entry, copied from its mutable Builder. A missing or empty extras
 * map becomes null. The builder's defaults differ by field: type, url and title start as empty
 * strings, enabled as false, index as 0, and the remaining references as null.
 */
package app.config;

import java.util.Map;

import org.json.JSONObject;

import app.attr.Property;

public class Resource {
    public final String type;
    public final String url;
    public final String title;
    public final int index;
    public final JSONObject data;
    public final Map<String, Property> extras;
    public final JSONObject meta;
    public final String label;
    public final boolean enabled;
    public final String kind;
    public final String description;

    public Resource(Builder builder) {
        index = builder.index;
        type = builder.type;
        url = builder.url;
        title = builder.title;
        // Null and empty extras both end up null, so readers need only a null check.
        extras = (builder.extras == null || builder.extras.size() <= 0)
                ? null
                : builder.extras;
        label = builder.label;
        data = builder.data;
        meta = builder.meta;
        enabled = builder.enabled;
        kind = builder.kind;
        description = builder.description;
    }

    public static class Builder {
        /**
         * These three string defaults are empty strings, so a built Resource never holds null for
         * them unless a caller sets null explicitly.
         */
        public String type = "";
        public int index;
        public String url = "";
        public String title = "";
        public Map<String, Property> extras;
        public String label;
        public JSONObject meta;
        public String description;
        public JSONObject data;
        public boolean enabled;
        public String kind;
        public Resource build() {
            return new Resource(this);
        }
    }
}
