/*
 * Runs when client start-up ends. It forwards completion to the app callback registered on
 * SdkInitManager, if there is one. It then stores the time elapsed since ClientLoadCallback's
 * timestamp in the shared stability record and logs that record.
 */
package com.vivo.unionsdk.client.provider;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

class InitFinishedCallback implements SdkInitCallback {
    final ClientLoadCallback loadCallback;
    final long startMillis;

    public InitFinishedCallback(ClientLoadCallback loadCallback, long startMillis) {
        this.loadCallback = loadCallback;
        this.startMillis = startMillis;
    }

    @Override
    public void onInitFinished() {
        // The app callback is optional; with none set, only the timing and the log happen.
        if (loadCallback.manager.getInitCallback() != null) {
            loadCallback.manager.getInitCallback().onInitFinished();
        }
        // The time is measured after the app callback returns, so it includes that callback's own
        // running time.
        loadCallback.record.initFinishedMillis = System.currentTimeMillis() - startMillis;
        StringBuffer desp = new StringBuffer(Base64DecryptUtils.decrypt(new byte[]{}, 0));
        desp = desp.append(loadCallback.record);
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 194), desp.toString());
    }
}
