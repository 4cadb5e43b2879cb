/*
 * Parses named JSON configuration into ConfigNode trees through ResourceUtils, reports each load
 * attempt to EventReporter, and keeps successful results in a concurrent map keyed by name for
 * later lookup.
 */
package app.config;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import report.BinderResultHandler;
import report.EventReporter;

public class ConfigRegistry {

    public final Map<String, NamedConfig> entries = new ConcurrentHashMap<>();
    public final ResourceUtils parser = new ResourceUtils();

    public NamedConfig loadConfig(String name, String json) {
        // Empty name or text returns null before any session starts or event is reported.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(json)) {
            return null;
        }
        EventReporter.Session session = EventReporter.beginSession();
        ConfigNode root = parser.parse(json);
        // The load is reported whether or not parsing succeeded
        BinderResultHandler eventBuilder = new BinderResultHandler();
        eventBuilder.setName(name);
        EventReporter.report(2230101, session, eventBuilder);
        if (root == null) {
            return null;
        }
        NamedConfig entry = new NamedConfig(name, root);
        // A later load under the same name replaces the earlier entry.
        entries.put(entry.name, entry);
        return entry;
    }

    public NamedConfig getConfig(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return entries.get(name);
    }
}
