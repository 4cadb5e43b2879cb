package com.vivo.unionsdk.dispatch.call;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.open.template.SdkCall;

public class CallHandlerFactory {

    public static CallHandler create(SdkCall call) {
        // Only the real-name query is handled; every other call is just logged.
        if (call.getCall().equals(HexDecryptUtils.decrypt(new byte[]{}, 214))) {
            return new RealNameCallHandler();
        }
        return new LogCallHandler();
    }
}
