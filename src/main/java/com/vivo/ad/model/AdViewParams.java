/*
 * Holds gesture thresholds with fixed defaults, sensitivity 10, threshold 15 and one repeat, which
 * apply both after the empty constructor and for keys missing from the JSON. Several getters are
 * aliases of one field, and setters let the interactive element overwrite sensitivity, threshold,
 * duration and interval after construction.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * Gesture settings of an interactive element or float layer: shake detection (sensitivity in m/s^2
 * above gravity, angle, speed, duration and interval in ms, amplitude, repeat count, shake range and
 * type) and the slide distance a swipe must cover. The interactive element sets its template values
 * (shake strength = sensitivity, shake distance = slide/shake threshold, start delay = duration,
 * end delay = interval); a float layer's come from the server, JSON keys being the field names.
 */
public class AdViewParams {
    /**
     * threshold serves both gestures: getShakeThreshold and getSlideThreshold return the same
     * value.
     */
    private float sensitivity = 10f, angle, speed, threshold = 15f, amplitude, minShake, maxShake;
    /**
     * scale and the insets are only set from outside; the JSON constructor leaves scale at 1 and
     * the insets at 0.
     */
    private float scale = 1f, insetStart, insetEnd, insetBottom;
    private long duration, interval;
    private int repeat = 1, shakeType;

    public AdViewParams() {
    }

    public AdViewParams(JSONObject j) {
        // Using the current field as fallback keeps the default 10 when the key is absent, while a
        // present key replaces it even with 0.
        sensitivity = (float) j.optDouble("sensitivity", sensitivity);
        angle = (float) j.optDouble("angle", 0);
        speed = (float) j.optDouble("speed", 0);
        threshold = (float) j.optDouble("threshold", threshold);
        amplitude = (float) j.optDouble("amplitude", 0);
        minShake = (float) j.optDouble("minShake", 0);
        maxShake = (float) j.optDouble("maxShake", 0);
        // Missing times read as 0 ms.
        duration = j.optLong("duration");
        interval = j.optLong("interval");
        // As with sensitivity, an absent key keeps the default of one repeat.
        repeat = j.optInt("repeat", repeat);
        shakeType = j.optInt("shakeType");
    }

    /**
     * setScaleFactor and setModules both write the same scale field.
     */
    public void setScaleFactor(float scale) { this.scale = scale; }
    public void setModules(float modules) { this.scale = modules; }
    /**
     * These four overwrite values that may have come from JSON; the last write wins.
     */
    public void setShakeStrength(float strength) { sensitivity = strength; }
    public void setShakeDistance(float distance) { threshold = distance; }
    public void setStartDelay(long delay) { duration = delay; }
    public void setEndDelay(long delay) { interval = delay; }
    public void setInsetStart(float inset) { insetStart = inset; }
    public void setInsetEnd(float inset) { insetEnd = inset; }
    public void setInsetBottom(float inset) { insetBottom = inset; }

    public float getSensitivity() { return sensitivity; }
    public float getShakeSensitivity() { return sensitivity; }
    public float getAngle() { return angle; }
    public float getShakeAngle() { return angle; }
    public float getShakeSpeed() { return speed; }
    public float getShakeThreshold() { return threshold; }
    /** Slide distance in design units; the caller scales it. */
    public float getSlideThreshold() { return threshold; }
    public long getDuration() { return duration; }
    public long getShakeDuration() { return duration; }
    public long getInterval() { return interval; }
    public long getShakeInterval() { return interval; }
    public float getAmplitude() { return amplitude; }
    public int getRepeat() { return repeat; }
    public float getMinShake() { return minShake; }
    public float getMaxShake() { return maxShake; }
    public int getShakeType() { return shakeType; }
}
