/*
 * Serves a real-name SdkCall by asking the client for real-name info and returning the answer as a
 * string map through the call's SdkCallback. The success path writes three entries and the failure
 * path writes one.
 */
package com.vivo.unionsdk.dispatch.call;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

public class RealNameCallHandler implements CallHandler {

    @Override
    public void handle(ISdkClient client, SdkCall call) {
        // The call's context is cast to Activity, so a call made with a non-Activity context
        // throws ClassCastException here.
        client.getRealNameInfo((Activity) call.getContext(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean realNameVerified, int age) {
                Map<String, String> data = new HashMap<>();
                // Values are String.valueOf forms, so true and 18 become "true" and "18", which
                // the receiving side parses back with its string helpers.
                data.put(HexDecryptUtils.decrypt(new byte[]{}, 162), String.valueOf(true));
                data.put(HexDecryptUtils.decrypt(new byte[]{}, 208), String.valueOf(realNameVerified));
                data.put(HexDecryptUtils.decrypt(new byte[]{}, 75), String.valueOf(age));
                call.getCallback().onSdkResult(data);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                Map<String, String> data = new HashMap<>();
                // On failure only this one entry is sent, so the receiver gets no verified or age
                // values.
                data.put(Base64DecryptUtils.decrypt(new byte[]{}, 18), String.valueOf(true));
                call.getCallback().onSdkResult(data);
            }
        });
    }
}
