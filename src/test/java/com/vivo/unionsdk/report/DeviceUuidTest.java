/*
 * Checks that DeviceInfoReporter's unique id is a canonical UUID, that a second getInstance call
 * gives the same id, and that it equals ChannelStore's device UUID.
 */
package com.vivo.unionsdk.report;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.vivo.unionsdk.ChannelStore;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceUuidTest {
    @Test
    public void theDeviceUuidIsMadeOnceAndKept() {
        Context context = RuntimeEnvironment.getApplication();
        String uuid = DeviceInfoReporter.getInstance(context).getUniqueId();
        // Parsing and printing back gives the same text only for the lowercase, dashed UUID form.
        assertEquals(uuid, UUID.fromString(uuid).toString());
        assertEquals(uuid, DeviceInfoReporter.getInstance(context).getUniqueId());
        assertEquals(uuid, ChannelStore.getInstance(context).getDeviceUuid());
    }
}
