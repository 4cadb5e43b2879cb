/*
 * Checks that DeviceInfo.getAppVersionCode reads the long version code of the context's own
 * package from the PackageManager, and falls back to 0 when the package is not found.
 */
package com.galdavik.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoVersionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theAppVersionCodeIsTheInstalledPackagesOne() {
        // Robolectric's mutable PackageInfo for the app lets the test set the version code that
        // the PackageManager returns.
        PackageInfo info = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName());
        // A code above Integer.MAX_VALUE shows that the full long value is read, not the old int
        // versionCode.
        info.setLongVersionCode(12345678901L);
        assertEquals(12345678901L, DeviceInfo.getAppVersionCode(context));
    }

    @Test
    public void aPackageThatIsNotInstalledHasVersionCodeZero() {
        // Only the package name is changed, so the lookup fails with a name the PackageManager
        // does not know.
        Context other = new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return "not.installed.pkg";
            }
        };
        assertEquals(0L, DeviceInfo.getAppVersionCode(other));
    }
}
