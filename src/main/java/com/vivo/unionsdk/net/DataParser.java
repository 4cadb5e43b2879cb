/*
 * Subclasses turn the reply JSON into ParsedData. DataLoader reports a null result as a PARSE
 * error, and a thrown JSONException the same way.
 */
package com.vivo.unionsdk.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a server's JSON reply into ParsedData.
 */
public abstract class DataParser {
    public abstract ParsedData parseData(JSONObject json) throws JSONException;

    /** True when the reply is parsed whatever the HTTP status; by default only an HTTP 200 reply is. */
    public boolean ignorResultCodeCheck() {
        return false;
    }
}
