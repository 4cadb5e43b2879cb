/*
 * Posts an app id and token to the server and turns the reply into a numeric status for a
 * ChannelInfoManager.StatusCallback. The parser builds a ServerResponse from the JSON body. The
 * listener maps load failures and response flags onto the codes -2, -1, 0 and 1.
 */
package com.vivo.unionsdk.channel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

public class ServerRequest {

    public static void postRequest(String token, String appId, final ChannelInfoManager.StatusCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put(Base64DecryptUtils.decrypt(new byte[0], 248), appId);
        params.put(HexDecryptUtils.decrypt(new byte[0], 165), token);

        DataLoadListener loadListener = new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError errorType) {
                // A failure with no error object, or with error code 0, reports -1. Any other
                // failure reports -2. Neither carries a message.
                if (errorType == null || errorType.getErrorCode() == 0) {
                    callback.onResult(-1, null);
                } else {
                    callback.onResult(-2, null);
                }
            }

            @Override
            public void onDataLoadSucceeded(ParsedData data) {
                // The cast holds because the parser passed to the same load call only returns
                // ServerResponse.
                ServerResponse response = (ServerResponse) data;
                // A successful reply gives 1 when passed is true and 0 when it is false, each with
                // the server message. An unsuccessful reply gives -2 with its message.
                if (response.isSuccess()) {
                    boolean hasInfo = response.isPassed();
                    callback.onResult(hasInfo ? 1 : 0, response.getMessage());
                } else {
                    callback.onResult(-2, response.getMessage());
                }
            }
        };

        DataParser parser = new DataParser() {
            @Override
            public ParsedData parseData(JSONObject json) {
                ServerResponse response = new ServerResponse();
                // Code, message and the passed flag are each read from their own top-level field
                // of the reply.
                response.setCode(JsonParser.getInt(json, HexDecryptUtils.decrypt(new byte[0], 35)));
                response.setMessage(JsonParser.getString(json, Base64DecryptUtils.decrypt(new byte[0], 108)));
                response.setPassed(JsonParser.getBoolean(json, HexDecryptUtils.decrypt(new byte[0], 37)));
                return response;
            }
        };

        DataLoader.load(Base64DecryptUtils.decrypt(new byte[0], 150), params, loadListener, parser);
    }
}
