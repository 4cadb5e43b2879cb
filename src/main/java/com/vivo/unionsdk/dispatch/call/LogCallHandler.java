/*
 * Handles calls that have no specific handler by logging the call's name at error level. It never
 * invokes the call's callback.
 */
package com.vivo.unionsdk.dispatch.call;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

public class LogCallHandler implements CallHandler {

    @Override
    public void handle(ISdkClient client, SdkCall call) {
        String format = Base64DecryptUtils.decrypt(new byte[]{}, 219) + call.getCall();
        LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 77), format);
    }
}
