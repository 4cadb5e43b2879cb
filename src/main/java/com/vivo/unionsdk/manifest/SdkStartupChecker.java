/*
 * Holds two startup checks. scheduleEnvCheck acts only when the UnionManager singleton reports
 * self-check on and the environment is not dynamic. In that case it logs and hands a
 * ManifestVerifyTask for the context to a worker thread. verifyInterfaces compares the canonical
 * names of ISdkClient and IClientPolicy with decrypted expected names and throws a
 * RuntimeException if either differs.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

public class SdkStartupChecker {
    public static void scheduleEnvCheck(Context context) {
        if (UnionManager.getInstance().isSelfCheck() && !Helpers.isDynamicEnv()) {
            String message = HexDecryptUtils.decrypt(new byte[]{}, 113) + Helpers.isDynamicEnv();
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 85), message);
            // The verification runs off the calling thread, so this method returns before the task
            // finishes.
            ThreadUtils.runOnWorkerThread(new ManifestVerifyTask(context));
        }
    }

    public static void verifyInterfaces() {
        boolean clientInterfaceVerify = TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 162), ISdkClient.class.getCanonicalName());
        boolean clientPolicyInterfaceVerify = TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 226), IClientPolicy.class.getCanonicalName());
        // Both names must match, so one mismatch is enough to stop startup with an exception.
        if (!clientInterfaceVerify || !clientPolicyInterfaceVerify) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 128));
        }
    }
}
