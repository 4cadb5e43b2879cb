/*
 * Asks the server whether a newer plugin is offered and, when an offer arrives while Wi-Fi is
 * connected, passes it to the plugin installer. Without Wi-Fi the offer is only logged and
 * dropped, and nothing here retries it. Calling installModule directly skips the network check.
 */
package com.vivo.unionsdk.module.update;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.module.update.data.ModuleDataLoader;
import com.vivo.unionsdk.module.update.data.PluginInstaller;
import com.vivo.unionsdk.module.info.update.response.ModuleResponse;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

/*
module更新器
 */
public class ModuleUpdater {

    public static void installModule(Context context, ModuleResponse moduleResponse) {
        doInstall(context, moduleResponse);
    }

    public static void checkForUpdate(final Context context) {
        ModuleDataLoader.requestData(context, new ModuleDataLoader.ResultCallback() {
            @Override
            public void onResult(ModuleResponse moduleResponse) {
                // A null response is logged and ignored.
                if (moduleResponse == null) {
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 242));
                    return;
                }

                String note = Base64DecryptUtils.decrypt(new byte[]{}, 126) + moduleResponse.packageName;
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 44), note);

                // The Wi-Fi check runs when the response arrives, not when the request was made.
                if (NetworkUnit.isWifiConnected(context)) {
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 117));
                    installModule(context, moduleResponse);
                }
            }
        });
    }


    private static void doInstall(Context context, ModuleResponse moduleResponse) {
        PluginInstaller.loadAndInstall(context, moduleResponse);
    }
}
