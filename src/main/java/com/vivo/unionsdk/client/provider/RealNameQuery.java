/*
 * Asks for the user's real-name status and age through a generic SdkCall and turns the returned
 * string map back into VivoRealNameInfoCallback calls. On the producing side, RealNameCallHandler
 * writes its values with String.valueOf.
 */
package com.vivo.unionsdk.client.provider;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

public class RealNameQuery {
    public static void queryRealName(Activity context, VivoRealNameInfoCallback callback) {
        final SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> map) {
                // A missing or unparsable success flag falls to the false default, which routes to
                // onGetRealNameInfoFailed.
                boolean success = Helpers.stringToBoolean(map.get(HexDecryptUtils.decrypt(new byte[]{}, 71)), false);
                if (success) {
                    boolean auth = Helpers.stringToBoolean(map.get(HexDecryptUtils.decrypt(new byte[]{}, 76)), false);
                    // The age falls back to 0 through the default passed to stringToInt.
                    int age = Helpers.stringToInt(map.get(Base64DecryptUtils.decrypt(new byte[]{}, 146)), 0);
                    callback.onGetRealNameInfoSucc(auth, age);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };
        // The call reaches real-name handling only if this name matches the one CallHandlerFactory
        // checks; any other name goes to LogCallHandler.
        SdkCall.newCall(Base64DecryptUtils.decrypt(new byte[]{}, 48))
                .withContext(context)
                .setCallback(sdkCallback)
                .call();
    }
}
