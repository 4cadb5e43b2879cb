/*
 * A stateless singleton. dispatch passes the plugin record to LoginManager's setAccountInfo on
 * whatever thread calls it.
 */
package com.vivo.unionsdk.notify;

import com.vivo.sdkplugin.data.PluginRecord;
import com.vivo.unionsdk.account.LoginManager;

/** Hands an account that logged in through the service app to the SDK's account holder. */
public class LoginEventDispatcher {
    private static final LoginEventDispatcher INSTANCE = new LoginEventDispatcher();

    public static LoginEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(PluginRecord record) {
        LoginManager.getInstance().setAccountInfo(record);
    }
}
