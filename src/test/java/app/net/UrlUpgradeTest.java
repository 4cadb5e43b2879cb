/*
 * Tests UrlUtils upgrading http URLs to https for hosts on a whitelist that AdSdkProvider supplies
 * as a comma-separated string. Each http URL that is checked queues an event with value2 set to 1
 * if it was upgraded and 0 if not. Other URLs pass through unchanged and queue nothing.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import report.EventReporter;
import report.ReportEvent;
import sdk.AdSdkProvider;

@RunWith(RobolectricTestRunner.class)
public class UrlUpgradeTest {

    /**
     * The cached whitelist is cleared so that UrlUtils reads the new config; otherwise a list
     * parsed in an earlier test would be reused.
     */
    @Before
    public void whitelist() {
        AdSdkProvider.getInstance().setConfig("ads.example.com, cdn.example.net");
        UrlUtils.whitelist = null;
    }

    /**
     * Clears the config and the cache so other tests see no whitelist.
     */
    @After
    public void reset() {
        AdSdkProvider.getInstance().setConfig(null);
        UrlUtils.whitelist = null;
    }

    private static ReportEvent lastEvent() {
        return EventReporter.pending.get(EventReporter.pending.size() - 1);
    }

    @Test
    public void whitelistedHostsAreUpgradedToHttpsAndEachUpgradeIsReported() {
        // A subdomain of a listed host is upgraded; the event holds the caller's value 3, an
        // upgrade flag of 1 and the original URL.
        assertEquals("https://img.ads.example.com/a.png", UrlUtils.upgradeUrl("http://img.ads.example.com/a.png", 3));
        assertEquals(9720000, lastEvent().eventId);
        assertEquals(Integer.valueOf(3), lastEvent().value1);
        assertEquals(Integer.valueOf(1), lastEvent().value2);
        assertEquals("http://img.ads.example.com/a.png", lastEvent().extras.values.get("url"));

        // A host that is not listed stays http, and it is still reported with flag 0.
        assertEquals("http://other.example.org/b", UrlUtils.upgradeHttpUrl("http://other.example.org/b", 3));
        assertEquals(Integer.valueOf(0), lastEvent().value2);
        // evilads.example.com ends with the text ads.example.com but is not a subdomain of it, so
        // the match must respect the dot boundary.
        assertEquals("http://evilads.example.com/", UrlUtils.upgradeHttpUrl("http://evilads.example.com/", 3));
        assertEquals(Integer.valueOf(0), lastEvent().value2);
    }

    @Test
    public void otherUrlsAreLeftAloneAndNotReported() {
        int events = EventReporter.pending.size();
        // Already https, or null, returns the input as it is and queues no event.
        assertEquals("https://ads.example.com/", UrlUtils.upgradeHttpUrl("https://ads.example.com/", 1));
        assertNull(UrlUtils.upgradeHttpUrl(null, 1));
        assertEquals(events, EventReporter.pending.size());
    }
}
