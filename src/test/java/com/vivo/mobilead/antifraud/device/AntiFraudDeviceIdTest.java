/*
 * Checks the anti-fraud device id flow after VivoAntiFraud.init. With no id stored,
 * DeviceIdProvider hands out a locally made id, which DeviceIdGenerator saves in shared
 * preferences and later calls read back. It also checks that DeviceIdManager.fillIds completes
 * with or without init, and that StringCodec decodes hex of inverted bytes.
 */
package com.vivo.mobilead.antifraud.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.codec.StringCodec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AntiFraudDeviceIdTest {

    /**
     * Undoes the encoding of getDeviceId2's result: Base64 decode, gunzip, then read as UTF-8 in
     * 256-byte chunks.
     */
    private static String gunzipBase64(String s) throws Exception {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(s, Base64.DEFAULT)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void deviceIdIsMadeOnceAndThenServedFromWhereItWasSaved() throws Exception {
        VivoAntiFraud.init(RuntimeEnvironment.getApplication(),
                new VivoAntiFraud.VivoOption("app-1", "https://example.invalid/id", false), null);

        // no server id is stored: a local id is made, saved, and handed out encoded
        String first = DeviceIdProvider.getInstance().getDeviceId2();
        String saved = DeviceIdGenerator.getInstance().getSavedId();
        assertNotNull(saved);
        assertFalse(saved.isEmpty());
        // The value handed out is the saved id gzip-compressed and Base64-encoded, not the raw id.
        assertEquals(saved, gunzipBase64(first));

        // the next call finds the saved id
        assertEquals(saved, DeviceIdProvider.getInstance().getDeviceId2());
        // The id is kept under key "generated_id" in the "antifraud_ids" preferences, opened in
        // mode 0 (private).
        assertEquals(saved, RuntimeEnvironment.getApplication()
                .getSharedPreferences("antifraud_ids", 0).getString("generated_id", null));
    }

    @Test
    public void initSetsUpEverySourceSoFillIdsCanReadThem() {
        VivoAntiFraud.init(RuntimeEnvironment.getApplication(),
                new VivoAntiFraud.VivoOption("app-1", "https://example.invalid/id", false), null);
        // Passes as long as fillIds, with every source set up by init, finishes without throwing.
        DeviceIdManager.getInstance().fillIds(new ResultCallback());
    }

    @Test
    public void fillIdsBeforeInitFillsEmptyIds() throws Exception {
        // The private constructor is opened by reflection to get a manager that init never
        // touched, so fillIds runs on unset sources and still must not throw.
        java.lang.reflect.Constructor<DeviceIdManager> make = DeviceIdManager.class.getDeclaredConstructor();
        make.setAccessible(true);
        make.newInstance().fillIds(new ResultCallback());
    }

    @Test
    public void hiddenNamesAreReadAsInvertedHex() {
        // "hi" = 0x68 0x69; inverted: 0x97 0x96
        assertEquals("hi", StringCodec.decodeHexString("9796"));
        // Empty input gives an empty string.
        assertEquals("", StringCodec.decodeHexString(""));
    }
}
