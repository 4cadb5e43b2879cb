/*
 * SafetyTask whose doTask starts cookie sync for the activity and passes a LoginCallback wrapping
 * itself, so the next login step runs only after the sync reports back.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.account.AccountCookieManager;
import com.vivo.unionsdk.utils.SafetyTask;

/**
 * Standalone login, on a worker thread: puts the saved account's cookies back, then opens the login page.
 */
class LoginTask extends SafetyTask {
    final UnionSdkImpl client;
    /**
     * Also the context handed to AccountCookieManager; both fields are read later through
     * LoginCallback.task.
     */
    final Activity activity;

    LoginTask(UnionSdkImpl client, Activity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void doTask() {
        AccountCookieManager.getInstance(activity).syncCookies(new LoginCallback(this));
    }
}
