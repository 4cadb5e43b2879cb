/*
 * Checks, under Robolectric qualifiers that fix screen size, orientation and density, that
 * DensityUtils rounds between dp and pixels and derives scale factors from the screen's pixel
 * size. Each test sets its own configuration through @Config, so every expected value follows from
 * that density: xhdpi is 2 and hdpi is 1.5.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Configuration;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** dp/px conversion and template scale units come from the display metrics. */
@RunWith(RobolectricTestRunner.class)
public class DensityConversionTest {
    /**
     * The application's resources carry the display metrics chosen by each test's qualifiers.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xhdpi")
    public void dpAndPxRoundAtDensityTwo() {
        // 10.3 dp times 2 is 20.6 px, expected as 21, so dip2px rounds rather than truncates;
        // dp2px gives 20 for 10.2, which is 20.4 px.
        assertEquals(21, DensityUtils.dip2px(context, 10.3f));
        assertEquals(20, DensityUtils.dp2px(context, 10.2f));
        // 41 px over 2 is 20.5 dp, expected as 21, so a half rounds up.
        assertEquals(21, DensityUtils.px2dip(context, 41));
        assertEquals(0, DensityUtils.dip2px(context, 0));
        assertEquals(Configuration.ORIENTATION_PORTRAIT, DensityUtils.getOrientation(context));
        // The 360 dp side is 720 px at density 2, and 720 / 360 gives 2.
        assertEquals(2f, DensityUtils.getModules(context), 0.001f);
        assertEquals(2f, DensityUtils.getFloatViewYModules(context), 0.001f);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-hdpi")
    public void landscapeScalesPositionsByEachSide() {
        assertEquals(15, DensityUtils.dip2px(context, 10));
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, DensityUtils.getOrientation(context));
        // 640 by 360 dp at 1.5 is 960 by 540 px, so each factor is a pixel side over 360 or 640.
        assertEquals(540 / 360f, DensityUtils.getModules(context), 0.001f);
        assertEquals(960 / 360f, DensityUtils.getFloatViewXModules(context), 0.001f);
        assertEquals(540 / 640f, DensityUtils.getFloatViewYModules(context), 0.001f);
        assertEquals(true, ScreenUtils.isLandscape(context));
    }
}
