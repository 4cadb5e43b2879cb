/*
 * Exercises ConfigRegistry.loadConfig end to end: a JSON string is parsed into a ConfigNode tree,
 * the result is cached under its name, and a report event is queued on the shared
 * EventReporter.pending list. The first test reads fields at every level of the tree, including
 * derived segment values. The second checks what a failed load leaves in the cache and in the
 * event queue.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import report.EventReporter;
import report.ReportEvent;

@RunWith(RobolectricTestRunner.class)
public class ConfigRegistryTest {

    /**
     * Reads the newest queued event; pending is static and shared by every test, so only the tail
     * belongs to the current step.
     */
    private static ReportEvent lastEvent() {
        return EventReporter.pending.get(EventReporter.pending.size() - 1);
    }

    @Test
    public void aNamedConfigIsParsedCachedAndReported() {
        ConfigRegistry registry = new ConfigRegistry();
        String json = "{\"key\":\"root\",\"tag\":\"page\",\"weight\":2,\"attributes\":{\"title\":\"Home\"},"
                + "\"children\":[{\"key\":\"item\",\"extras\":{\"n\":1}}],"
                + "\"resources\":[{\"type\":\"image\",\"url\":\"a.png\",\"enabled\":true}],"
                + "\"segments\":[{\"offset\":2,\"size\":3,\"stride\":1,\"repeat\":4}]}";
        // The JSON covers each part of a node: plain fields, attributes, a child with extras, a
        // resource and a segment.
        NamedConfig entry = registry.loadConfig("home", json);

        ConfigNode root = entry.config;
        assertEquals("root", root.key);
        assertEquals("page", root.tag);
        assertEquals(2, root.weight);
        assertEquals("Home", root.attributes.get("title").getValue());
        assertNull(root.extras);
        assertEquals(1, root.children[0].extras.get("n").value);
        assertEquals("a.png", root.resources[0].url);
        // These are values the registry derives for offset 2, size 3, stride 1, repeat 4: total 21
        // and end 5.
        assertEquals(21, root.segments[0].total);
        assertEquals(5, root.segments[0].end);
        assertSame(entry, registry.getConfig("home"));
        // The load queues an event with this id, and its handler carries the config name.
        assertEquals(2230101, lastEvent().eventId);
        assertEquals("home", lastEvent().resultHandler.name);
    }

    @Test
    public void aLoadThatFailsIsStillReportedAndKeepsTheOldEntry() {
        ConfigRegistry registry = new ConfigRegistry();
        NamedConfig old = registry.loadConfig("home", "{\"key\":\"v1\"}");
        // A baseline count, so the later checks count only the events this test adds.
        int events = EventReporter.pending.size();

        // Unparsable JSON returns null, still adds one event, and leaves the v1 entry cached under
        // the name.
        assertNull(registry.loadConfig("home", "not json"));
        assertEquals(events + 1, EventReporter.pending.size());
        assertSame(old, registry.getConfig("home"));

        // An empty or null name yields null and queues nothing, so the count stays at one more
        // than the baseline.
        assertNull(registry.loadConfig("", "{}"));
        assertNull(registry.getConfig(null));
        assertEquals(events + 1, EventReporter.pending.size());
    }
}
