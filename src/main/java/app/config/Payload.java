/*
 * Holds one immutable payload entry, copied field by field from its mutable Builder. A missing or
 * empty extras map is stored as null, so readers test only for null. The builder leaves most
 * fields null unless set; the exceptions are type, which starts as an empty string, and index,
 * which starts at 0.
 */
package app.config;

import java.util.Map;

import org.json.JSONObject;

import app.attr.Property;

public class Payload {
        public final String type;
        public final int index;
        public final JSONObject meta;
        public final String name;
        public final String text;
        public final JSONObject data;
        public final Map<String, Property> extras;
        public Payload(Builder builder) {
            index = builder.index;
            type = builder.type;
            text = builder.text;
            // Both null and an empty map collapse to null.
            extras = (builder.extras == null || builder.extras.size() <= 0)
                    ? null
                    : builder.extras;
            name = builder.name;
            meta = builder.meta;
            data = builder.data;
        }

        public static class Builder {
            public String type = "";
            public int index;
            public String text = null;
            public Map<String, Property> extras;
            public String name;
            public JSONObject meta;
            public JSONObject data;

            public Payload build() {
                return new Payload(this);
            }
        }
    }
