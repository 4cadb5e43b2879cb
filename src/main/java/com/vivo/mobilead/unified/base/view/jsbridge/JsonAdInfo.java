/*
 * Wraps a JSON object that describes an ad in a small value holder. The constructor reads a title,
 * a nested extras object, a trace id and a URL from the given object through JsonParserUtil. Only
 * the URL and the extras have getters, while toString joins all four fields.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class JsonAdInfo {

    public JsonAdInfo(JSONObject data) {
        title = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 14), data);
        extras = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 197), data);
            traceId = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 62), data);
        url = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 204), data);
    }

    private String title;
    private JSONObject extras;
    private String url;

    public String getUrl() {
        return url;
    }

    public JSONObject getExtras() {
        return extras;
    }

    private String traceId;

    @Override
    public String toString() {
        // Each value sits between fixed label strings, and three of them are also wrapped in quote
        // characters. Concatenation writes a null field as the text "null", and extras appears as
        // its JSON text.
        return Base64DecryptUtils.decrypt(new byte[]{}, 24) + title + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 206) + extras +
                Base64DecryptUtils.decrypt(new byte[]{}, 123) + url + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 3) + traceId + '\'' +
                '}';
    }
}
