/*
 * Runs DeviceProfile.probeDevice under two screen configurations and checks the tablet flag and
 * the four-digit code, with one digit for each check.
 */
package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DeviceProfileTest {

    @Test
    @Config(qualifiers = "sw600dp-large")
    public void aLargeScreenIsATablet() {
        DeviceProfile.probeDevice();
        assertTrue(DeviceProfile.isTablet());
        // large layout 1, sw600 1; the diagonal and system-property checks stop on hidden names: 2, 2
        assertEquals(1122, DeviceProfile.deviceProfileCode);
    }

    @Test
    @Config(qualifiers = "sw360dp-normal")
    public void aPhoneIsNot() {
        DeviceProfile.probeDevice();
        assertFalse(DeviceProfile.isTablet());
        // A normal sw360 screen fails both layout checks, so every digit is 2.
        assertEquals(2222, DeviceProfile.deviceProfileCode);
    }
}
