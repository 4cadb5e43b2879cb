/*
 * Sends the pay context's appId, appKey, userId and token to UnionManager as a command and
 * branches on the integer result delivered to the listener. A result of 0 continues the chain, and
 * -500 opens a client activity the same way ClientCheckStep does. Any other code goes to the
 * context's verify callback.
 */
package com.vivo.sdkplugin.step;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.PayContext;
import com.vivo.sdkplugin.callback.ResultListener;
import com.vivo.sdkplugin.request.RequestParams;
import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class SubmitStep implements Step {
    @Override
    public void handle(StepContext stepContext) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 246));
        // Final so that the anonymous listener below can capture the context.
        final PayContext payContext = (PayContext) stepContext;
        final String packageName = payContext.getActivity().getPackageName();
        RequestParams requestParams = new RequestParams();
        HashMap hashMap = new HashMap();
        String appId = payContext.getAppId();
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 202), appId);
        String appKey = payContext.getAppKey();
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 146), appKey);
        String userId = payContext.getUserId();
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 39), userId);
        String token = payContext.getToken();
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 178), token);
        // No value is checked here; empty or null entries go into the map as they are.
        requestParams.setParams(hashMap);
        UnionManager.getInstance().sendCommand(requestParams, new ResultListener() {
            @Override
            public void onResult(int i) {
                // Only 0 continues the chain. For example, a result of 5 skips both of the first
                // two branches and is passed to verifyFailed(5).
                if (i == 0) {
                    payContext.proceed();
                } else if (i == -500) {
                    // the request has to be completed in the client app
                    Activity activity = payContext.getActivity();
                    HashMap hashMap = new HashMap();
                    String valueOf = String.valueOf(1002);
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 222), valueOf);
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 196));
                    // Unlike the 0 branch, the chain stops here without calling proceed.
                    JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(HexDecryptUtils.decrypt(new byte[]{}, 69), hashMap), activity.getPackageName(), hashMap);
                } else {
                    // getVerifyCallback must be non-null here, or this line throws
                    // NullPointerException.
                    payContext.getVerifyCallback().verifyFailed(i);
                }
            }
        }, packageName);
    }
}
