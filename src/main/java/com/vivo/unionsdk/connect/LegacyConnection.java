/*
 * connect and release work together through the volatile released flag. release sets the flag, and
 * a result that is posted but has not run yet is then dropped, so a released connector never
 * reports.
 */
package com.vivo.unionsdk.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the connection to a service app too old for the plugin protocol (or of unknown version).
 * That legacy protocol and its service address are not in the project, so the connection never binds: connect()
 * reports 3 (could not bind) to the listener from the main thread, as a failed bind would, and the SDK's own
 * fallback runs.
 */
public class LegacyConnection extends BaseServiceConnector {
    /**
     * Volatile, so a release made on any thread is seen by the check that runs on the main thread.
     */
    private volatile boolean released;

    public LegacyConnection(Context context, String appId, int mode, ConnectListener listener) {
        super(context, appId, mode, listener);
    }

    @Override
    public void connect() {
        // The result is always posted, even when connect runs on the main thread, so it arrives
        // after connect returns and never inside it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!released && listener != null) {
                    listener.onConnectResult(3);
                }
            }
        });
    }

    @Override
    public void release() {
        released = true;
    }
}
