/*
 * Tests ConfigManager two ways. First, refresh for the app's own package must call its listener
 * even though it stores no config, so getConfig still returns the caller's default. Second, a
 * reply parsed by ConfigParser and written through PreferenceStore must then be served by
 * getConfig.
 */
package com.vivo.unionsdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.unionsdk.net.ParsedData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Remote SDK config: defaults until a config arrives, listeners told even when the fetch fails. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void failedFetchKeepsDefaultsAndStillNotifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager config = ConfigManager.getInstance();
        config.init(app);
        final boolean[] updated = {false};
        config.refresh(app.getPackageName(), () -> updated[0] = true);
        // Polls up to 300 times, sleeping 10 ms and draining the main looper each round, so a
        // listener posted from another thread can run; the loop stops once it has.
        for (int i = 0; i < 300 && !updated[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(updated[0]);
        assertEquals("dflt", config.getConfig("sdk.switch", "dflt"));
    }

    @Test
    public void parsedConfigIsServedByGetConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the reply carries the config as a JSON string inside an object (its key names are hidden: "" here)
        JSONObject reply = new JSONObject().put("", new JSONObject().put("", "{\"sdk.switch\":\"on\",\"interval\":5}"));
        ParsedData data = new ConfigParser(app).parseData(reply);
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>) data.getData();
        ConfigManager.getInstance().init(app);
        // The map is written through a separate PreferenceStore, yet getConfig below sees it, so
        // both read the same stored values.
        new PreferenceStore(app).putAll(map);
        assertEquals("on", ConfigManager.getInstance().getConfig("sdk.switch", "dflt"));
        // The JSON number 5 comes back as the String "5": assertEquals with the String "5" as
        // expected value matches only an equal String, not the Integer 5.
        assertEquals("5", ConfigManager.getInstance().getConfig("interval", "60"));
    }
}
