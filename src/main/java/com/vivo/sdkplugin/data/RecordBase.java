/*
 * Holds the string fields shared by record types and copies them into and out of a flat string
 * map. putFields adds one entry for each non-empty field, and readFields sets a field only when
 * its entry is non-empty, so absent entries leave existing values as they were. Tags travel as a
 * single joined string. resolveTitle and resolveDescription look up the record named by parentId
 * in the PluginRegistry singleton and prefer its values over this record's own.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class RecordBase {
    protected String channel;
    protected String code;
    protected String description;
    protected String extra;
    protected String icon;
    protected String id;
    protected String label;
    /**
     * Id of another record kept in PluginRegistry; when it is set, resolveTitle and
     * resolveDescription defer to that record.
     */
    protected String parentId;
    protected String summary;
    /**
     * Kept as the list passed to setTags. A null list and an empty list both produce no map entry.
     */
    protected ArrayList<String> tags;
    protected String title;
    protected String type;
    protected String url;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return this.parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Null or empty icons are ignored, so once an icon is set this setter cannot clear it.
     */
    public void setIcon(String icon) {
        if (TextUtils.isEmpty(icon)) {
            return;
        }
        this.icon = icon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Every field, including id, is optional here. Empty values are skipped rather than written as
     * empty strings, and an entry already in the map under the same key is overwritten.
     */
    public void putFields(Map<String, String> map) {
        if (!TextUtils.isEmpty(this.id)) {
            map.put(Base64DecryptUtils.decrypt(new byte[0], 3), this.id);
        }
        if (!TextUtils.isEmpty(this.parentId)) {
            map.put(HexDecryptUtils.decrypt(new byte[0], 71), this.parentId);
        }
        if (!TextUtils.isEmpty(this.url)) {
            map.put(Base64DecryptUtils.decrypt(new byte[0], 196), this.url);
        }
        if (!TextUtils.isEmpty(this.extra)) {
            map.put(Base64DecryptUtils.decrypt(new byte[0], 232), this.extra);
        }
        if (!TextUtils.isEmpty(this.title)) {
            map.put(Base64DecryptUtils.decrypt(new byte[0], 176), this.title);
        }
        if (!TextUtils.isEmpty(this.icon)) {
            map.put(Base64DecryptUtils.decrypt(new byte[0], 109), this.icon);
        }
        if (!TextUtils.isEmpty(this.description)) {
            map.put(HexDecryptUtils.decrypt(new byte[0], 220), this.description);
        }
        if (!TextUtils.isEmpty(this.type)) {
            map.put(Base64DecryptUtils.decrypt(new byte[0], 86), this.type);
        }
        if (!TextUtils.isEmpty(this.summary)) {
            map.put(Base64DecryptUtils.decrypt(new byte[0], 44), this.summary);
        }
        if (!TextUtils.isEmpty(this.code)) {
            map.put(HexDecryptUtils.decrypt(new byte[0], 130), this.code);
        }
        if (!TextUtils.isEmpty(this.channel)) {
            map.put(HexDecryptUtils.decrypt(new byte[0], 21), this.channel);
        }
        // joinTags returns null for a null or empty list, and an empty string when every tag is
        // empty, so both cases skip the entry.
        String joinedTags = joinTags(this.tags);
        if (!TextUtils.isEmpty(joinedTags)) {
            map.put(HexDecryptUtils.decrypt(new byte[0], 208), joinedTags);
        }
        if (TextUtils.isEmpty(this.label)) {
            return;
        }
        map.put(HexDecryptUtils.decrypt(new byte[0], 193), this.label);
    }

    public static void readFields(Map<String, String> map, RecordBase recordBase) {
        // A null or empty map leaves the record unchanged. The map is only read and never
        // modified.
        if (map != null && map.size() > 0) {
            String idValue = map.get(HexDecryptUtils.decrypt(new byte[0], 249));
            if (!TextUtils.isEmpty(idValue)) {
                recordBase.setId(idValue);
            }
            String parentIdValue = map.get(HexDecryptUtils.decrypt(new byte[0], 217));
            if (!TextUtils.isEmpty(parentIdValue)) {
                recordBase.setParentId(parentIdValue);
            }
            String urlValue = map.get(Base64DecryptUtils.decrypt(new byte[0], 62));
            if (!TextUtils.isEmpty(urlValue)) {
                recordBase.setUrl(urlValue);
            }
            String extraValue = map.get(Base64DecryptUtils.decrypt(new byte[0], 39));
            if (!TextUtils.isEmpty(extraValue)) {
                recordBase.setExtra(extraValue);
            }
            String titleValue = map.get(HexDecryptUtils.decrypt(new byte[0], 138));
            if (!TextUtils.isEmpty(titleValue)) {
                recordBase.setTitle(titleValue);
            }
            String iconValue = map.get(HexDecryptUtils.decrypt(new byte[0], 68));
            if (!TextUtils.isEmpty(iconValue)) {
                recordBase.setIcon(iconValue);
            }
            String descriptionValue = map.get(HexDecryptUtils.decrypt(new byte[0], 94));
            if (!TextUtils.isEmpty(descriptionValue)) {
                recordBase.setDescription(descriptionValue);
            }
            String typeValue = map.get(HexDecryptUtils.decrypt(new byte[0], 249));
            if (!TextUtils.isEmpty(typeValue)) {
                recordBase.setType(typeValue);
            }
            String summaryValue = map.get(HexDecryptUtils.decrypt(new byte[0], 70));
            if (!TextUtils.isEmpty(summaryValue)) {
                recordBase.setSummary(summaryValue);
            }
            String codeValue = map.get(HexDecryptUtils.decrypt(new byte[0], 190));
            if (!TextUtils.isEmpty(codeValue)) {
                recordBase.setCode(codeValue);
            }
            String channelValue = map.get(HexDecryptUtils.decrypt(new byte[0], 7));
            if (!TextUtils.isEmpty(channelValue)) {
                recordBase.setChannel(channelValue);
            }
            String tagsValue = map.get(HexDecryptUtils.decrypt(new byte[0], 165));
            if (!TextUtils.isEmpty(tagsValue)) {
                // If splitting leaves no non-empty piece, the list is empty and the record's
                // existing tags are kept.
                ArrayList<String> tags = splitTags(tagsValue);
                if (tags != null && tags.size() > 0) {
                    recordBase.setTags(tags);
                }
            }
            String labelValue = map.get(HexDecryptUtils.decrypt(new byte[0], 132));
            // The label is handled last, so this early return skips no other field.
            if (TextUtils.isEmpty(labelValue)) {
                return;
            }
            recordBase.setLabel(labelValue);
        }
    }

    /**
     * Only one level is checked. The parent's title is used if it is non-empty, otherwise this
     * record's title, even when the parent has a parent of its own. For example, if B names A and
     * A's title is Games, B returns Games; if A's title is empty, B returns its own title.
     */
    public String resolveTitle() {
        PluginRecord record;
        if (!TextUtils.isEmpty(this.parentId) && (record = PluginRegistry.getInstance().getRecord(this.parentId)) != null) {
            String title = record.getTitle();
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }
        return this.title;
    }

    /**
     * Unlike resolveTitle, this walks up the parent chain by recursion. It returns the description
     * of the first record whose parent is missing from the registry, even if that description is
     * empty. For example, with C to B to A and A having no parent, C returns A's description.
     */
    public String resolveDescription() {
        PluginRecord record;
        if (!TextUtils.isEmpty(this.parentId) && (record = PluginRegistry.getInstance().getRecord(this.parentId)) != null) {
            return record.resolveDescription();
        }
        return this.description;
    }

    /**
     * Each non-empty tag is followed by the separator, including the last tag, and null or empty
     * tags are skipped. For example, a, empty, b becomes a, separator, b, separator.
     */
    private static String joinTags(ArrayList<String> tagList) {
        if (tagList == null || tagList.size() <= 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = tagList.iterator();
        while (iterator.hasNext()) {
            String tag = iterator.next();
            if (!TextUtils.isEmpty(tag)) {
                builder.append(tag);
                builder.append(Base64DecryptUtils.decrypt(new byte[0], 190));
            }
        }
        return builder.toString();
    }

    /**
     * String.split treats the separator as a regular expression. Empty pieces, such as those left
     * by leading, doubled or trailing separators, are dropped. The result is null only for empty
     * input and may otherwise be an empty list.
     */
    private static ArrayList<String> splitTags(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        ArrayList<String> tagList = new ArrayList<>();
        String[] parts = value.split(HexDecryptUtils.decrypt(new byte[0], 176));
        if (parts != null && parts.length > 0) {
            for (String part : parts) {
                if (!TextUtils.isEmpty(part)) {
                    tagList.add(part);
                }
            }
        }
        return tagList;
    }
}
