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
            return parseNode(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    public ConfigNode parseNode(JSONObject o) throws Exception {
        ConfigNode.Builder b = new ConfigNode.Builder();
        b.key = o.optString("key", null);
        b.tag = o.optString("tag", null);
        b.weight = o.optInt("weight");
        b.count = o.optInt("count");
        JSONObject attributes = o.optJSONObject("attributes");
        for (Iterator<String> it = attributes == null ? null : attributes.keys(); it != null && it.hasNext(); ) {
            String name = it.next();
            b.attributes.put(name, AttributeParser.parse(attributes.getString(name)));
        }
        b.extras.putAll(properties(o.optJSONObject("extras")));
        JSONArray children = o.optJSONArray("children");
        if (children != null) {
            b.children = new ConfigNode[children.length()];
            for (int i = 0; i < children.length(); i++) {
                b.children[i] = parseNode(children.getJSONObject(i));
            }
        }
        JSONArray resources = o.optJSONArray("resources");
        if (resources != null) {
            b.resources = new Resource[resources.length()];
            for (int i = 0; i < resources.length(); i++) {
                JSONObject r = resources.getJSONObject(i);
                Resource.Builder rb = new Resource.Builder();
                rb.type = r.optString("type", rb.type);
                rb.index = r.optInt("index", i);
                rb.url = r.optString("url", rb.url);
                rb.title = r.optString("title", rb.title);
                rb.label = r.optString("label", null);
                rb.description = r.optString("description", null);
                rb.kind = r.optString("kind", null);
                rb.enabled = r.optBoolean("enabled");
                rb.meta = r.optJSONObject("meta");
                rb.data = r.optJSONObject("data");
                rb.extras = properties(r.optJSONObject("extras"));
                b.resources[i] = rb.build();
            }
        }
        JSONArray payloads = o.optJSONArray("payloads");
        if (payloads != null) {
            b.payloads = new Payload[payloads.length()];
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
                b.payloads[i] = pb.build();
            }
        }
        JSONArray segments = o.optJSONArray("segments");
        if (segments != null) {
            b.segments = new Segment[segments.length()];
            for (int i = 0; i < segments.length(); i++) {
                JSONObject s = segments.getJSONObject(i);
                Segment.Builder sb = new Segment.Builder();
                sb.type = s.optString("type", null);
                sb.index = s.optInt("index", i);
                sb.offset = s.optInt("offset");
                sb.size = s.optInt("size");
                sb.stride = s.optInt("stride");
                sb.repeat = s.optInt("repeat");
                sb.padding = s.optInt("padding", sb.padding);
                sb.gap = s.optInt("gap");
                sb.raw = s.optJSONArray("raw");
                sb.rawList = s.optJSONArray("rawList");
                b.segments[i] = sb.build();
            }
        }
        return b.build();
    }

    public Map<String, Property> properties(JSONObject o) {
        Map<String, Property> map = new HashMap<>();
        for (Iterator<String> it = o == null ? null : o.keys(); it != null && it.hasNext(); ) {
            String name = it.next();
            map.put(name, new Property(o.opt(name)));
        }
        return map;
    }
}
