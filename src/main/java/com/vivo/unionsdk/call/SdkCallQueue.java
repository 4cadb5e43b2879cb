/*
 * Buffers reflective calls until an SDK client is set, then replays them one at a time on the UI
 * thread in FIFO order. start stores the client, hands initSdk to the UI thread, then begins
 * draining, and enqueue adds a call and triggers the same drain. While sdkClient is null,
 * dispatchNext returns early, so calls enqueued before start wait in the queue.
 */
package com.vivo.unionsdk.call;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.client.provider.SdkInitManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 延迟调用队列，initSdk 先于队列中的调用执行，
 * 队列按先进先出的顺序在UI线程执行
 */
public class SdkCallQueue {

    /**
     * Bounded at 100 calls: offer in enqueue returns false when the queue is full, and that call
     * is not kept.
     */
    private ArrayBlockingQueue<ReflectiveCall> callQueue = new ArrayBlockingQueue<>(100);
    private ISdkClient sdkClient;

    /**
     * 默认先在UI线程执行一遍initSdk协议接口
     */
    public void start(ISdkClient sdkClient, final Context context, final String appId, final Map<String, String> params, final SdkInitCallback sdkInitCallback, final InitCallback callback) {
        this.sdkClient = sdkClient;
        // initSdk is handed to the UI thread before dispatchNext schedules any queued call.
        initSdkOnUiThread(context, appId, params, sdkInitCallback, callback);
        dispatchNext();
    }

    /**
     * 在UI线程初始化SDK
     */
    private void initSdkOnUiThread(final Context context, final String appId, final Map<String, String> params, final SdkInitCallback sdkInitCallback, final InitCallback callback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 216),
                            Base64DecryptUtils.decrypt(new byte[]{}, 149));
                    // 初始化SDK
                    sdkClient.initSdk(context, appId, params, sdkInitCallback, callback);
                } catch (Throwable t) {
                    LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 55),
                            Base64DecryptUtils.decrypt(new byte[]{}, 152));
                    SdkInitManager.getInstance().getProxyClient().onCrash(t);
                }
            }
        });
    }

    /**
     * 入队
     * @param call
     */
    public void enqueue(ReflectiveCall call) {
        callQueue.offer(call);
        dispatchNext();
    }

    /**
     * 出队，并在UI线程执行
     */
    private void dispatchNext() {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 215),
                Base64DecryptUtils.decrypt(new byte[]{}, 40));
        if (callQueue.isEmpty() || sdkClient == null) {
            return;
        }

        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 123),
                HexDecryptUtils.decrypt(new byte[]{}, 203));
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // start and each enqueue can schedule a drain task, so several may be pending and
                // the queue may already be empty here; the check keeps poll from returning null.
                if (!callQueue.isEmpty()) {
                    callQueue.poll().invoke(sdkClient);
                }
                // Each task runs at most one call and then reschedules, so three queued calls take
                // three UI-thread tasks before dispatchNext finds the queue empty.
                dispatchNext();
            }
        });
    }

}
