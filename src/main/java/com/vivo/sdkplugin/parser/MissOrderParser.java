/*
 * Reads one nested object from a server response and copies seven fields from it (order count,
 * order name, state, sign, order number, version, total) into a MissOrderData.
 */
package com.vivo.sdkplugin.parser;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.model.MissOrderData;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.utils.JsonParser;

import org.json.JSONObject;

/**
 * When the nested object is missing, an unfilled MissOrderData is still returned rather than null,
 * so callers always receive an object and must rely on its defaults.
 */
public class MissOrderParser extends DataParser {
    @Override
    public ParsedData parseData(JSONObject result) {
        MissOrderData data = new MissOrderData();
        JSONObject dataObject = JsonParser.getJSONObject(result, HexDecryptUtils.decrypt(new byte[]{}, 36));
        if (dataObject != null) {
            data.setOrderCount(JsonParser.getInt(dataObject, HexDecryptUtils.decrypt(new byte[]{}, 138)));
            data.setOrderName(JsonParser.getString(dataObject, HexDecryptUtils.decrypt(new byte[]{}, 155)));
            data.setState(JsonParser.getInt(dataObject, HexDecryptUtils.decrypt(new byte[]{}, 103)));
            data.setSign(JsonParser.getString(dataObject, HexDecryptUtils.decrypt(new byte[]{}, 13)));
            data.setOrderNumber(JsonParser.getString(dataObject, Base64DecryptUtils.decrypt(new byte[]{}, 95)));
            data.setVersion(JsonParser.getInt(dataObject, Base64DecryptUtils.decrypt(new byte[]{}, 16)));
            data.setTotal(JsonParser.getInt(dataObject, HexDecryptUtils.decrypt(new byte[]{}, 176)));
        }
        return data;
    }
}
