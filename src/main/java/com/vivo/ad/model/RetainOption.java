/*
 * Parses one retain-dialog offer from JSON and exposes its length in seconds.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** One offer of the "stay for the reward?" dialog; the JSON keys are the field names. */
public class RetainOption {
    private final int value;

    public RetainOption(JSONObject j) {
        // optInt yields 0 when the key is absent or not a number.
        value = j.optInt("value");
    }

    /** The offer's value in seconds. */
    public int getValue() { return value; }
}
