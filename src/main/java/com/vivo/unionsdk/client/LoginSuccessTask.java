/*
 * Runs as a guarded task for a login callback: it opens a fixed URL in the client on the activity
 * held by the callback's task, then reports one event for that same activity.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.account.LoginManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.SafetyTask;

class LoginSuccessTask extends SafetyTask {

    final LoginCallback parent;

    public LoginSuccessTask(LoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void doTask() {
        LoginManager.getInstance().openUrlInClient(parent.task.activity,
                Base64DecryptUtils.decrypt(new byte[] {}, 221), 0);
        Activity activity = parent.task.activity;
        PayReporter.reportEvent(activity, HexDecryptUtils.decrypt(new byte[] {}, 240));
    }

}
