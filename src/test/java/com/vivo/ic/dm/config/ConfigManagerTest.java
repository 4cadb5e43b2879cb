/*
 * Checks that ConfigManager, once given the application context, falls back to the caller's
 * default when none of its sources holds the key.
 */
package com.vivo.ic.dm.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void lookupGivesTheDefaultWhenNoSourceHoldsTheKey() {
        ConfigManager config = ConfigManager.getInstance();
        config.setContext(RuntimeEnvironment.getApplication());
        assertEquals("fallback", config.getString("probe_url", "fallback"));
        // An empty key with a null third argument also yields the default.
        assertEquals("fallback", config.getStringFromSources("", "fallback", null));
    }
}
