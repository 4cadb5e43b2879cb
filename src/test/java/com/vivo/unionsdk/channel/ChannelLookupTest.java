/*
 * Checks ChannelReader and ServerRequest. Both answer through a callback that may come on another
 * thread, so each test polls a one-element array for about three seconds. The first test builds a
 * zip with a channel.properties entry, points the app's sourceDir at it and expects the channel
 * store7. The second posts a request and expects the status -1.
 */
package com.vivo.unionsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Distribution channel: read from the app's own APK; the server check's failure maps to -1. */
@RunWith(RobolectricTestRunner.class)
public class ChannelLookupTest {

    @Test
    public void channelIsReadFromTheAppsApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("app", ".apk");
        // The temp file is removed when the JVM exits.
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The properties entry is not the first in the zip.
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.putNextEntry(new ZipEntry("META-INF/channel.properties"));
            // The properties name this app's package next to channel=store7.
            zip.write(("channel=store7\npackage=" + app.getPackageName() + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // Robolectric's package info for this app now points sourceDir at the temp zip, so the
        // reader opens it as the app's own APK.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.sourceDir = apk.getAbsolutePath();
        // The lambda writes into the array; null means no answer yet.
        final String[] channel = {null};
        ChannelReader.readChannel(app, c -> channel[0] = c);
        // Up to 300 sleeps of 10 ms, about three seconds in all.
        for (int i = 0; i < 300 && channel[0] == null; i++) {
            Thread.sleep(10);
        }
        assertEquals("store7", channel[0]);
    }

    @Test
    public void unreachableServerIsStatusMinusOne() throws Exception {
        // 0 means no answer yet, so the loop stops on any nonzero status.
        final int[] status = {0};
        ServerRequest.postRequest("com.game", "store7", (code, result) -> status[0] = code);
        for (int i = 0; i < 300 && status[0] == 0; i++) {
            Thread.sleep(10);
            // The main looper is idled each round in case the callback is posted there.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(-1, status[0]);
    }
}
