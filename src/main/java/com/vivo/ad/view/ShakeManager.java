/*
 * Registers itself with the accelerometer on start and unregisters on stop; readings are ignored
 * while enabled is false. Across readings it keeps count, firstShake and lastShake, which group
 * qualifying readings into a series. A completed series is handed to the ShakeListener.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Shake detection on the accelerometer: a reading whose strength above gravity reaches the
 * sensitivity (m/s^2) counts as a shake, at most one per interval (ms); when repeat shakes came
 * within the duration (ms, 0 = any time) the listener gets the strength. The last reading that
 * counted is kept (getShakeX/Y/Z). The other settings are taken as the server sends them.
 */
public class ShakeManager implements SensorEventListener {
    private final SensorManager sensorManager;
    private ShakeListener shakeListener;
    private boolean enabled = true;
    /**
     * By default a reading must exceed gravity by 10 m/s^2, and repeat 1 fires on the first such
     * reading.
     */
    private double sensitivity = 10, duration, interval, repeat = 1;
    private double angle, speed, threshold, amplitude, minShake, maxShake, shakeType, type;
    /**
     * Qualifying readings so far in the current series.
     */
    private int count;
    /**
     * Times of the series' first reading and of the last reading that counted, in ms since boot; 0
     * means none yet.
     */
    private long firstShake, lastShake;
    private double shakeX, shakeY, shakeZ;

    public ShakeManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setSensitivity(double value) { sensitivity = value; }
    public void setDuration(double value) { duration = value; }
    public void setInterval(double value) { interval = value; }
    /**
     * Zero or negative values are raised to 1, so a single shake always suffices at least.
     */
    public void setRepeat(double value) { repeat = Math.max(1, value); }
    public void setAngle(double value) { angle = value; }
    public void setSpeed(double value) { speed = value; }
    public void setThreshold(double value) { threshold = value; }
    public void setAmplitude(double value) { amplitude = value; }
    public void setMinShake(double value) { minShake = value; }
    public void setMaxShake(double value) { maxShake = value; }
    public void setShakeType(double value) { shakeType = value; }
    public void setType(double value) { type = value; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setShakeListener(ShakeListener listener) { shakeListener = listener; }
    public double getShakeX() { return shakeX; }
    public double getShakeY() { return shakeY; }
    public double getShakeZ() { return shakeZ; }

    public void start() {
        // On a device without an accelerometer, start does nothing and no error is raised.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // A partial series is dropped; lastShake is kept, so the interval still applies right
        // after a restart.
        count = 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Net strength over gravity, which is negative for gentle readings: (12, 12, 9) has
        // magnitude √369 ≈ 19.21, minus 9.81 gives 9.40, below the default 10, so it is ignored.
        double strength = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = SystemClock.elapsedRealtime();
        // Before the first counted reading lastShake is 0 and no interval applies; an interval of
        // 0 never blocks.
        if (!enabled || strength < sensitivity || (lastShake > 0 && now - lastShake < interval)) {
            return;
        }
        // A new series starts when none is running or the window has passed: with a duration of
        // 1000, readings at 0 and 1200 ms leave count at 1, with firstShake at 1200.
        if (count == 0 || (duration > 0 && now - firstShake > duration)) {
            count = 0;
            firstShake = now;
        }
        count++;
        lastShake = now;
        shakeX = x;
        shakeY = y;
        shakeZ = z;
        // count is compared with a double, so a repeat of 2.5 fires on the third reading;
        // resetting before the call makes the next series start fresh.
        if (count >= repeat) {
            count = 0;
            if (shakeListener != null) {
                shakeListener.onShake(strength);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
