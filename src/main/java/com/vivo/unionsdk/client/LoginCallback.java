/*
 * Moves the end of cookie sync onto the UI thread: onSyncFinished posts a LoginSuccessTask built
 * from this callback, which carries the LoginTask that started the sync.
 */
package com.vivo.unionsdk.client;

import com.vivo.unionsdk.account.CookieSyncCallback;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * When the cookies are back, opens the login page on the UI thread.
 */
class LoginCallback implements CookieSyncCallback {
    /**
     * Package-visible so the LoginSuccessTask given this callback can reach the task.
     */
    final LoginTask task;

    LoginCallback(LoginTask task) {
        this.task = task;
    }

    @Override
    public void onSyncFinished() {
        ThreadUtils.runOnUiThread(new LoginSuccessTask(this));
    }
}
