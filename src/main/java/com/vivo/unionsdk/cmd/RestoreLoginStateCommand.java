/*
 * Command 40002: the record's map becomes top-level params, and the parent's map is nested under
 * "parent".
 */
package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.data.PluginRecord;

import org.json.JSONObject;

/**
 * Hands the logged-in account (and its parent account) back to a reconnected service app.
 */
public class RestoreLoginStateCommand extends BaseCommand {
    public RestoreLoginStateCommand() {
        super(40002);
    }

    public void setCommandPrams(PluginRecord record) {
        putAll(record.toMap());
    }

    public void addParentParam(PluginRecord parent) {
        // The parent goes in as a JSON string inside a string value, so a receiver must parse it a
        // second time.
        put("parent", new JSONObject(parent.toMap()).toString());
    }
}
