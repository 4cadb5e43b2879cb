/*
 * Takes the client that ClientProvider reports as ready and stores it on SdkInitManager. It then
 * records how long loading took in the shared stability record, reports that record, and passes
 * the finish step to the UI thread. The fields hold everything InitFinishedCallback later needs,
 * so that callback reaches the manager and the record through this object.
 */
package com.vivo.unionsdk.client.provider;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter.StabilityRecord;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

class ClientLoadCallback implements ClientProvider.ClientCallback {
    final SdkInitManager manager;
    final ClientProvider provider;
    /**
     * This is the same record that SdkInitManager.init created. This callback and
     * InitFinishedCallback fill in its timing fields after init has returned.
     */
    final StabilityRecord record;
    final long startMillis;
    final Context context;
    final String key;
    final VivoConfigInfo configInfo;

    public ClientLoadCallback(SdkInitManager manager, ClientProvider provider, StabilityRecord record, long startMillis, Context context, String key, VivoConfigInfo configInfo) {
        this.manager = manager;
        this.provider = provider;
        this.record = record;
        this.startMillis = startMillis;
        this.context = context;
        this.key = key;
        this.configInfo = configInfo;
    }

    @Override
    public void onClientReady(ISdkClient client, int code) {
        StringBuffer desp = new StringBuffer(Base64DecryptUtils.decrypt(new byte[]{}, 96));
        desp = desp.append(client.getClass().getClassLoader());
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 19), desp.toString());
        // Two clients are stored: the one passed in, which the manager's proxy checks for null,
        // and the provider's own client, which loadClient later gives to the call queue.
        manager.setClient(client);
        manager.setRealClient(provider.getClient());
        record.clientReadyMillis = System.currentTimeMillis() - startMillis;
        // The finish phase is timed from this point, not from init's start. For example, if start
        // was 1000 and now is 1300, clientReadyMillis is 300, and initFinishedMillis will count
        // onward from 1300.
        final long now = System.currentTimeMillis();
        //上报拉起的稳定性数据
        StabilityReporter.report(context, code, record);
        InitFinishedCallback finishedCallback = new InitFinishedCallback(this, now);
        // The finish callback is handed to ThreadUtils.runOnUiThread inside an InitFinishedTask
        // together with this object.
        ThreadUtils.runOnUiThread(new InitFinishedTask(this, finishedCallback));
    }

}
