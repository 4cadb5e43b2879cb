/*
 * Reads a JSON tree into ConfigNode objects by filling one ConfigNode.Builder per node and
 * building it. Children recurse through parseNode, while resources, payloads and segments each get
 * their own builder, filled from that entry's object. Attribute strings go through
 * AttributeParser, and every extras object becomes a map of Property wrappers through properties.
 * Any malformed part throws, and parse turns that into null for the whole tree.
 */
package app.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.attr.AttributeParser;
import app.attr.Property;

/**
 * Parses a config/template tree from JSON. A node is an object with the Builder's fields as keys:
 * key, tag, weight, count, attributes (name: text), extras (name: any value), children (nodes),
 * resources, payloads and segments (objects with their builders' fields).
 */
public class ResourceUtils {

    /**
     * The root node, or null when the json is not a node.
     */
    public ConfigNode parse(String json) {
        try {
            // A single bad entry anywhere, such as a child that is not a JSON object, throws from
            // getJSONObject and discards the whole tree.
            return parseNode(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    public ConfigNode parseNode(JSONObject json) throws Exception {
        ConfigNode.Builder builder = new ConfigNode.Builder();
        // With a null fallback, key and tag stay null when they are absent; weight and count
        // default to 0.
        builder.key = json.optString("key", null);
        builder.tag = json.optString("tag", null);
        builder.weight = json.optInt("weight");
        builder.count = json.optInt("count");
        JSONObject attributes = json.optJSONObject("attributes");
        // The iterator is null when attributes is missing, which ends the loop at once.
        for (Iterator<String> it = attributes == null ? null : attributes.keys(); it != null && it.hasNext(); ) {
            String name = it.next();
            builder.attributes.put(name, AttributeParser.parse(attributes.getString(name)));
        }
        builder.extras.putAll(properties(json.optJSONObject("extras")));
        JSONArray children = json.optJSONArray("children");
        if (children != null) {
            // Arrays are sized from the JSON array: an empty children array gives an empty array,
            // while a missing one leaves the builder's value untouched.
            builder.children = new ConfigNode[children.length()];
            for (int i = 0; i < children.length(); i++) {
                builder.children[i] = parseNode(children.getJSONObject(i));
            }
        }
        JSONArray resources = json.optJSONArray("resources");
        if (resources != null) {
            builder.resources = new Resource[resources.length()];
            for (int i = 0; i < resources.length(); i++) {
                JSONObject r = resources.getJSONObject(i);
                Resource.Builder rb = new Resource.Builder();
                // When type, url or title is absent, the builder's own default is kept. A missing
                // index falls back to the entry's position, so resources without one are numbered
                // 0, 1, 2 in order.
                rb.type = r.optString("type", rb.type);
                rb.index = r.optInt("index", i);
                rb.url = r.optString("url", rb.url);
                rb.title = r.optString("title", rb.title);
                rb.label = r.optString("label", null);
                rb.description = r.optString("description", null);
                rb.kind = r.optString("kind", null);
                // Defaults to false when absent.
                rb.enabled = r.optBoolean("enabled");
                // meta and data stay null unless they are JSON objects.
                rb.meta = r.optJSONObject("meta");
                rb.data = r.optJSONObject("data");
                // An absent extras object yields an empty map, never null.
                rb.extras = properties(r.optJSONObject("extras"));
                builder.resources[i] = rb.build();
            }
        }
        JSONArray payloads = json.optJSONArray("payloads");
        if (payloads != null) {
            builder.payloads = new Payload[payloads.length()];
            for (int i = 0; i < payloads.length(); i++) {
                JSONObject p = payloads.getJSONObject(i);
                Payload.Builder pb = new Payload.Builder();
                pb.type = p.optString("type", pb.type);
                pb.index = p.optInt("index", i);
                pb.text = p.optString("text", null);
                pb.name = p.optString("name", null);
                pb.meta = p.optJSONObject("meta");
                pb.data = p.optJSONObject("data");
                pb.extras = properties(p.optJSONObject("extras"));
                builder.payloads[i] = pb.build();
            }
        }
        JSONArray segments = json.optJSONArray("segments");
        if (segments != null) {
            builder.segments = new Segment[segments.length()];
            for (int i = 0; i < segments.length(); i++) {
                JSONObject s = segments.getJSONObject(i);
                Segment.Builder sb = new Segment.Builder();
                sb.type = s.optString("type", null);
                sb.index = s.optInt("index", i);
                sb.offset = s.optInt("offset");
                sb.size = s.optInt("size");
                sb.stride = s.optInt("stride");
                sb.repeat = s.optInt("repeat");
                // Padding is the only numeric segment field that keeps the builder's default when
                // absent; the others default to 0.
                sb.padding = s.optInt("padding", sb.padding);
                sb.gap = s.optInt("gap");
                // raw and rawList are kept as JSONArray, or null when they are not arrays.
                sb.raw = s.optJSONArray("raw");
                sb.rawList = s.optJSONArray("rawList");
                builder.segments[i] = sb.build();
            }
        }
        return builder.build();
    }

    /**
     * Wraps each value, as opt returns it, in a Property; a null object gives an empty map.
     * Example: {"a":1,"b":[2]} maps a to Property(1) and b to a Property holding the JSONArray.
     */
    public Map<String, Property> properties(JSONObject json) {
        Map<String, Property> map = new HashMap<>();
        for (Iterator<String> it = json == null ? null : json.keys(); it != null && it.hasNext(); ) {
            String name = it.next();
            map.put(name, new Property(json.opt(name)));
        }
        return map;
    }
}
