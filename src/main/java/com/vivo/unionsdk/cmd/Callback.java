/*
 * Base of incoming command handlers: parseParams replaces the stored params with a flat string map
 * read from a JSON object, and doExec then acts on them.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Handles one command the service app sends to the SDK; CommandClient hands it the command's JSON params. */
public abstract class Callback {
    private final int commandId;
    private final Map<String, String> params = new HashMap<>();

    public Callback(int commandId) {
        this.commandId = commandId;
    }

    public int getCommandId() {
        return commandId;
    }

    public void parseParams(String json) {
        // Cleared first so no param of an earlier command survives, since CommandClient reuses one
        // instance per id; invalid or null JSON leaves the map empty.
        params.clear();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns numbers and nested values into text, e.g. {"code":0} gives "0".
                params.put(key, object.optString(key));
            }
        } catch (Exception ignored) {
            // no params
        }
    }

    /**
     * null for any key absent from the last parsed JSON.
     */
    public String getParam(String key) {
        return params.get(key);
    }

    public abstract void doExec(Context context, boolean remote);
}
