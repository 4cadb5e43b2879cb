/*
 * Reads a single distribution flag from an ad's extra-info JSON; a missing key gives 0.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** Extra distribution info of an ad; the JSON keys are the field names. */
public class AdExtraInfo {
    private final int thirdChannel;

    public AdExtraInfo(JSONObject j) {
        // j must be non-null; AdModel builds this only when extraInfo holds an object.
        thirdChannel = j.optInt("thirdChannel");
    }

    /** 1: the app is distributed through a third-party channel. */
    public int getThirdChannel() { return thirdChannel; }
}
