/*
 * Parses a response carrying a single ad. It logs the whole JSON and then the status, and on code
 * 1 passes the nested object to AdManager.parseModel. Any other status throws a RequestException
 * built through CodeMessages. A null input returns null instead of throwing, though callers going
 * through parse never reach that case.
 */
package com.vivo.mobilead.parser;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.messages.CodeMessages;
import com.vivo.mobilead.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdModelParser extends JsonResultParser {

    @Override
    public Object parseObject(JSONObject data) throws RequestException, JSONException {
        AdModel adModel = null;

        if (null != data) {
            StringBuilder jsonDesc = new StringBuilder();
            // The entire response JSON is turned into a string for the debug log, so large
            // responses cost a full serialization here.
            String responseData1 = HexDecryptUtils.decrypt(new byte[]{}, 210) + data;
            jsonDesc.append(responseData1);
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 124), jsonDesc.toString());

            int code = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 100), data);
            String message = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 33), data);
            String sb = Base64DecryptUtils.decrypt(new byte[]{}, 182) + code +
                    Base64DecryptUtils.decrypt(new byte[]{}, 98) + message;
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 110), sb);
            switch (code) {
                case 1:
                    JSONObject adData = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 6), data);
                    // A missing nested object is only logged. parseModel is still called with
                    // null, so the result then depends on how AdManager handles null.
                    if (adData == null) {
                        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 153));
                    } else {
                        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 180));
                    }
                    adModel = AdManager.getInstance().parseModel(adData);
                    return adModel;
                // Every status other than 1 throws here, so the final return is reached only for
                // null input.
                default:
                    throw new RequestException(CodeMessages.resolveNetCode(code),
                            CodeMessages.getMessageOrDefault(code, message));
            }
        }
        return adModel;
    }
}
