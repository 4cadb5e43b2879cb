/*
 * Base for JSON response parsers. parse rejects a null object with RequestException 402123 and
 * otherwise delegates to the subclass's parseObject, whose exceptions propagate unchanged.
 */
package com.vivo.mobilead.parser;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.request.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResultParser extends ResultParser {

    public Object parse(JSONObject data) throws RequestException, JSONException {
        if (null == data) {
            throw new RequestException(402123, Base64DecryptUtils.decrypt(new byte[]{}, 18));
        }
        return parseObject(data);
    }

    public abstract Object parseObject(JSONObject data) throws RequestException, JSONException;
}
