/*
 * Checks what the application class does at start under Robolectric: it registers the SDK
 * controller, the ad manager context and a network receiver, and it tracks activities. It also
 * checks that the two SDK set-ups fail in the expected classes and are logged under the ShellApp
 * tag, and that the launcher activity stops at the privacy dialog.
 */
package com.shell.app.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;

import com.galdavik.views.PrivacyDialog;
import com.splash.SplashActivity;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.receiver.NetworkReceiver;
import com.vivo.unionsdk.manifest.SdkStartupChecker;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import app.core2.ActivityTracker;
import sdk.SdkController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theApplicationSetsEachPartGoing() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ShellApp);
        assertSame(app, SdkController.getInstance().getApplication());
        assertSame(app, AdManager2.getInstance().getContext());
        boolean receiver = false;
        // The receiver was registered at runtime by the application, so it is found among the
        // shadow's registered receivers, not in the manifest.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            receiver |= wrapper.getBroadcastReceiver() instanceof NetworkReceiver;
        }
        assertTrue(receiver);

        // Once an activity is set up, the foreground tracker and the SDK controller's resumed
        // activity both follow it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(ActivityTracker.getInstance().isForeground());
        assertSame(activity, SdkController.getInstance().getResumedActivity());

        // the two SDKs' set-up runs to where each stops on a hidden name: the cache's charset, the class names
        assertTrue(stoppedIn("ad SDK", FileCache.class));
        // Each set-up error is caught and logged; the test finds the log entry by its message
        // prefix and the class in the stack.
        assertTrue(stoppedIn("login/pay SDK", SdkStartupChecker.class));
    }

    /**
     * Looks for a ShellApp log entry whose message starts with the given part and whose
     * throwable's stack passes through the given class.
     */
    private static boolean stoppedIn(String part, Class<?> type) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShellApp")) {
            if (item.msg.startsWith(part) && stackHas(item.throwable, type)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theLauncherActivityStopsInThePrivacyDialog() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent reads the manifest, so this checks which activity is
        // declared as the entry point.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(SplashActivity.class.getName(), launcher.activityInfo.name);
        try {
            // Setup throws Resources.NotFoundException from inside PrivacyDialog; reaching fail
            // would mean the splash screen got past the dialog.
            Robolectric.buildActivity(SplashActivity.class).setup();
            fail();
        } catch (Resources.NotFoundException stop) {
            assertTrue(stackHas(stop, PrivacyDialog.class));
        }
    }

    /**
     * Walks the cause chain, because the class may appear only in a wrapped cause's stack.
     */
    private static boolean stackHas(Throwable error, Class<?> type) {
        for (Throwable t = error; t != null; t = t.getCause()) {
            if (Arrays.stream(t.getStackTrace()).anyMatch(e -> e.getClassName().equals(type.getName()))) {
                return true;
            }
        }
        return false;
    }
}
