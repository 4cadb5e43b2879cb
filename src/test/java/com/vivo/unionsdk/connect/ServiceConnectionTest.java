/*
 * Covers two bind failures under Robolectric. PluginServiceConnector must report exactly one
 * result, code 3, to its listener. UnionConnectManager.connect(true) must go on to
 * SdkConfigManager.startSdk, which here fails inside verifyInterfaces with a RuntimeException.
 */
package com.vivo.unionsdk.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The store's service app is not installed: the connection reports its failure and the SDK falls back. */
@RunWith(RobolectricTestRunner.class)
public class ServiceConnectionTest {

    @Test
    public void pluginConnectorGivesUpAfterThreeBindsAndReportsBindFailure() {
        Application app = RuntimeEnvironment.getApplication();
        String hidden = Base64DecryptUtils.decrypt(new byte[]{}, 0);
        // Robolectric makes bindService to this component return false, so every bind attempt
        // fails.
        shadowOf(app).declareComponentUnbindable(new ComponentName(hidden, hidden));
        List<Integer> results = new ArrayList<>();
        new PluginServiceConnector(app, "appId", 2, 700, results::add).connect();
        // Advancing 200 ms of looper time runs any retries the connector delays; the list must
        // then hold the single code 3, with nothing reported per attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Arrays.asList(3), results);
    }

    @Test
    public void failedLegacyConnectionStartsTheStandaloneSdk() {
        Application app = RuntimeEnvironment.getApplication();
        new UnionConnectManager(app, "service.pkg", 2).connect(true);
        try {
            // The exception comes out of idle, not out of connect, so the fallback start runs from
            // a task posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            fail("the fallback start stops on the hidden interface names");
        } catch (RuntimeException e) {
            String trace = Arrays.toString(e.getStackTrace());
            assertTrue(trace, trace.contains("SdkConfigManager.startSdk") && trace.contains("verifyInterfaces"));
        }
    }
}
