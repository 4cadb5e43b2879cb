/*
 * One link in a step chain driven by a PayContext. If AuthManager reports the required client
 * ability, the chain continues via proceed. Otherwise the user is sent to a client activity, and
 * this step never calls proceed, so later steps are not started from here.
 */
package com.vivo.sdkplugin.step;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.PayContext;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class ClientCheckStep implements Step {
    private void jumpToClient(StepContext stepContext) {
        // The cast assumes the chain is driven by a PayContext; any other StepContext throws
        // ClassCastException.
        Activity activity = ((PayContext) stepContext).getActivity();
        HashMap hashMap = new HashMap();
        String valueOf = String.valueOf(1002);
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 153), valueOf);
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 25), Base64DecryptUtils.decrypt(new byte[]{}, 214));
        // The same map is both appended to the URL and passed separately, together with the host
        // app's package name.
        JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(HexDecryptUtils.decrypt(new byte[]{}, 225), hashMap), activity.getPackageName(), hashMap);
    }

    @Override
    public void handle(StepContext stepContext) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 254));
        if (AuthManager.getInstance().checkApkAbility2(HexDecryptUtils.decrypt(new byte[]{}, 198))) {
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 8));
            stepContext.proceed();
            return;
        }
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 90));
        jumpToClient(stepContext);
    }
}
