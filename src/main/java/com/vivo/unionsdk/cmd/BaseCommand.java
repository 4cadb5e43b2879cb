/*
 * Base of every outgoing command: a fixed integer key plus a string map that subclasses fill
 * through put and putAll, serialized by getJsonArg as one flat JSON object.
 */
package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A command for the store's service app: its key and its params, sent as JSON.
 */
public abstract class BaseCommand {
    private final int commandKey;
    protected final Map<String, String> params = new HashMap<>();

    protected BaseCommand(int commandKey) {
        this.commandKey = commandKey;
    }

    public int getCommandKey() {
        return commandKey;
    }

    protected void put(String key, String value) {
        // A null key or value is dropped silently, so its key is absent from the JSON; a repeated
        // key overwrites the earlier value.
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    protected void putAll(Map<String, String> values) {
        if (values != null) {
            for (Map.Entry<String, String> e : values.entrySet()) {
                put(e.getKey(), e.getValue());
            }
        }
    }

    public String getJsonArg() {
        // Built from a HashMap, so key order is unspecified; every value is a JSON string, e.g.
        // {"event":"20000"}.
        return new JSONObject(params).toString();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + commandKey + ", " + getJsonArg() + "}";
    }
}
