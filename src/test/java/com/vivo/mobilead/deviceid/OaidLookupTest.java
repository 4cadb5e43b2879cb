/*
 * Checks that OaidHelper.setContext, given an Activity, keeps the application context instead; the
 * test reads it back from the private context field by reflection.
 */
package com.vivo.mobilead.deviceid;

import static org.junit.Assert.assertSame;

import android.app.Activity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OaidLookupTest {

    @Test
    public void theHelperKeepsTheAppContextOfAnActivityItIsGiven() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        OaidHelper.getInstance().setContext(activity);
        Field kept = OaidHelper.class.getDeclaredField("context");
        kept.setAccessible(true);
        assertSame(RuntimeEnvironment.getApplication(), kept.get(OaidHelper.getInstance()));
    }
}
