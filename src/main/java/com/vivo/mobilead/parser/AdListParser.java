/*
 * Turns an ad-list response into a List of AdModel. It reads a status code and a message, logs
 * both, and on code 1 builds one AdModel per element of a JSON array. Every other code becomes a
 * RequestException whose code and text are resolved through CodeMessages. The adType and subType
 * given at construction matter only for one status code, which also clears the exit float widget's
 * availability.
 */
package com.vivo.mobilead.parser;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.messages.CodeMessages;
import com.vivo.mobilead.unified.exitFloat.ExitFloatController;
import com.vivo.mobilead.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends JsonResultParser {

    private int adType;
    private int subType;

    public AdListParser(int adType, int subType) {
        this.adType = adType;
        this.subType = subType;
    }

    @Override
    public Object parseObject(JSONObject data) throws RequestException, JSONException {
        // parse in the base class already rejects null with 402123, so this 402121 path is reached
        // only when parseObject is called directly.
        if (data == null) {
            throw new RequestException(402121, HexDecryptUtils.decrypt(new byte[]{}, 78));
        }

        int code = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 119), data);
        String message = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 20), data);
        String sb = Base64DecryptUtils.decrypt(new byte[]{}, 65) + code +
                Base64DecryptUtils.decrypt(new byte[]{}, 132) + message;
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 99), sb);

        switch (code) {
            case 1:
                // A missing array breaks out of the switch to the final 402121 throw, while an
                // empty array returns an empty list.
                JSONArray jsonArray = JsonParserUtil.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 221), data);
                List<AdModel> adModelList = new ArrayList<>();
                if (null != jsonArray) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // An element that is not a JSON object makes getJSONObject throw
                        // JSONException, which propagates and discards the partly built list.
                        adModelList.add(new AdModel(jsonArray.getJSONObject(i)));
                    }
                    return adModelList;
                }
                break;
            // There is no break, so after the flag is cleared this case falls through to default
            // and still throws.
            case 20240401:
                if (adType == 5 && subType == 43) {
                    //退出悬浮挂件无广告
                    ExitFloatController.getInstance().setAdAvailable(false);
                }
            default:
                // The server's message is used as the text only when CodeMessages offers no
                // default override for the code.
                throw new RequestException(CodeMessages.resolveNetCode(code),
                        CodeMessages.getMessageOrDefault(code, message));
        }
        throw new RequestException(402121, HexDecryptUtils.decrypt(new byte[]{}, 78));
    }
}
