/*
 * SafetyTask that runs a deferred client load: doTask takes the manager, context, key and config
 * info held by the ClientLoadCallback and calls loadClient with the finished callback.
 */
package com.vivo.unionsdk.client.provider;

import com.vivo.unionsdk.utils.SafetyTask;

/**
 * Once a client is ready: starts it (initSdk, then the queued calls); its init end reaches the finished callback.
 */
class InitFinishedTask extends SafetyTask {
    private final ClientLoadCallback loadCallback;
    private final InitFinishedCallback finishedCallback;

    InitFinishedTask(ClientLoadCallback loadCallback, InitFinishedCallback finishedCallback) {
        this.loadCallback = loadCallback;
        this.finishedCallback = finishedCallback;
    }

    @Override
    public void doTask() {
        // loadCallback's fields are read when the task runs, not when it is built.
        loadCallback.manager.loadClient(loadCallback.context, loadCallback.key, loadCallback.configInfo, finishedCallback);
    }
}
