/*
 * Feeds accelerometer readings through Robolectric's sensor manager to a ShakeManager with a
 * ShakeListener whose click callback counts clicks. The virtual clock is advanced between
 * readings, so the interval is measured on the clock that the shake code reads.
 */
package com.vivo.ad.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;

/** A float layer's shake, joined as FloatAdController joins it: one shake is one click per interval. */
@RunWith(RobolectricTestRunner.class)
public class ShakeClickTest {

    @Test
    public void oneShakeOverSeveralReadingsClicksOncePerInterval() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowSensorManager sensors = shadowOf(activity.getSystemService(SensorManager.class));
        // The sensor must be added to the shadow manager before start, so that ShakeManager can
        // find and register for it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        ShakeManager shakeSensor = new ShakeManager(activity);
        // Sensitivity 5 and interval 1000 milliseconds; the 20 on the z axis is above this
        // sensitivity, so each reading counts as shaking.
        shakeSensor.setSensitivity(5);
        shakeSensor.setInterval(1000);
        final int[] clicks = {0};
        // The lambda is the click action; the array lets it change a counter from inside the
        // lambda.
        shakeSensor.setShakeListener(new ShakeListener(activity, shakeSensor, null, (view, info) -> clicks[0]++,
                null, null, false));
        shakeSensor.start();
        SensorEvent shaking = SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0, 0, 20}).build();

        // Four readings 20 milliseconds apart, 80 milliseconds in all, fall inside one interval,
        // so only the first gives a click.
        for (int reading = 0; reading < 4; reading++) {
            sensors.sendSensorEventToListeners(shaking);
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
        }
        assertEquals("readings of one shake", 1, clicks[0]);

        // Moving the clock a full interval past the last reading lets the next reading click
        // again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        sensors.sendSensorEventToListeners(shaking);
        assertEquals("a shake after the interval", 2, clicks[0]);
    }
}
