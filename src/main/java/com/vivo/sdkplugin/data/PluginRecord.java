/*
 * Adds an enabled flag and a source name to the fields shared through RecordBase, and converts a
 * record to and from a flat string map. toMap writes its own entries and then lets putFields
 * append the base fields, while fromMap reads its own entries and then hands the same map to
 * RecordBase.readFields. Every map key comes from a Base64DecryptUtils or HexDecryptUtils call.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PluginRecord extends RecordBase {
    /**
     * Defaults to false, so a map without a flag entry yields a disabled record.
     */
    protected boolean enabled = false;
    private String sourceName;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // The flag is always written, as 1 for true and 0 for false, while the source name is
        // written only when it is non-empty.
        map.put(Base64DecryptUtils.decrypt(new byte[0], 29), String.valueOf(this.enabled ? 1 : 0));
        if (!TextUtils.isEmpty(this.sourceName)) {
            map.put(HexDecryptUtils.decrypt(new byte[0], 125), this.sourceName);
        }
        putFields(map);
        return map;
    }

    public static PluginRecord fromMap(Map<String, String> map) {
        // Null or empty input is logged and returns null rather than an empty record, so callers
        // must check the result.
        if (map == null || map.size() <= 0) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[0], 114), HexDecryptUtils.decrypt(new byte[0], 158));
            return null;
        }
        PluginRecord pluginRecord = new PluginRecord();
        String enabledValue = map.get(Base64DecryptUtils.decrypt(new byte[0], 160));
        if (!TextUtils.isEmpty(enabledValue)) {
            // Only the exact string 1 enables the record; any other non-empty value, such as true
            // or 2, sets it to false.
            pluginRecord.setEnabled(String.valueOf(1).equals(enabledValue));
        }
        String sourceNameValue = map.get(Base64DecryptUtils.decrypt(new byte[0], 163));
        if (!TextUtils.isEmpty(sourceNameValue)) {
            pluginRecord.setSourceName(sourceNameValue);
        }
        RecordBase.readFields(map, pluginRecord);
        return pluginRecord;
    }

    /**
     * Prefers a non-empty parentId and otherwise falls back to id, which may itself be null.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(this.parentId)) {
            return this.parentId;
        }
        return this.id;
    }

    public boolean hasParent() {
        return !TextUtils.isEmpty(this.parentId);
    }

    @Override
    public String toString() {
        // The field dump is built only when LOG.DEBUG is set; otherwise Object's default text is
        // returned.
        if (LOG.DEBUG) {
            return Base64DecryptUtils.decrypt(new byte[0], 176) + this.id + HexDecryptUtils.decrypt(new byte[0], 163) + this.parentId + HexDecryptUtils.decrypt(new byte[0], 114) + this.extra + Base64DecryptUtils.decrypt(new byte[0], 225) + this.enabled + Base64DecryptUtils.decrypt(new byte[0], 37) + this.summary + HexDecryptUtils.decrypt(new byte[0], 178);
        }
        return super.toString();
    }
}
