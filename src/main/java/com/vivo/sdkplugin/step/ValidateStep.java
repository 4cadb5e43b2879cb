/*
 * Checks that a PayContext carries everything the later steps use. It then either continues the
 * chain or reports failure code 100 through AuthManager.
 */
package com.vivo.sdkplugin.step;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.PayContext;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.utils.LOG;

public class ValidateStep implements Step {
    @Override
    public void handle(StepContext stepContext) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 234), Base64DecryptUtils.decrypt(new byte[]{}, 44));
        PayContext payContext = (PayContext) stepContext;
        // The chained conditionals pick a message for the first missing item, in the order appId,
        // activity, verify callback, appKey, userId, token; an empty string means every check
        // passed.
        String decrypt = TextUtils.isEmpty(payContext.getAppId()) ? HexDecryptUtils.decrypt(new byte[]{}, 206) : payContext.getActivity() == null ? HexDecryptUtils.decrypt(new byte[]{}, 7) : payContext.getVerifyCallback() == null ? HexDecryptUtils.decrypt(new byte[]{}, 177) : TextUtils.isEmpty(payContext.getAppKey()) ? HexDecryptUtils.decrypt(new byte[]{}, 174) : TextUtils.isEmpty(payContext.getUserId()) ? Base64DecryptUtils.decrypt(new byte[]{}, 24) : TextUtils.isEmpty(payContext.getToken()) ? HexDecryptUtils.decrypt(new byte[]{}, 227) : "";
        if (TextUtils.isEmpty(decrypt)) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 58));
            stepContext.proceed();
            return;
        }
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 177) + decrypt);
        // Reported through AuthManager rather than the context's verify callback, which may itself
        // be the missing item; proceed is not called.
        AuthManager.getInstance().notifyVerifyFailed(100);
    }
}
