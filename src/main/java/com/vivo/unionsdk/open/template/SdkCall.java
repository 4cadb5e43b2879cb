/*
 * Bundles a named request with an optional context and result callback, is built fluently from
 * newCall, and sends itself to the client with call().
 */
package com.vivo.unionsdk.open.template;

import android.content.Context;

import com.vivo.unionsdk.client.provider.SdkInitManager;

/**
 * A named call into the client (ISdkClient.doCall), answered through its SdkCallback.
 */
public class SdkCall {
    private final String call;
    private Context context;
    private SdkCallback callback;

    /**
     * Private so that instances only come from newCall, which sets the final name.
     */
    private SdkCall(String call) {
        this.call = call;
    }

    public static SdkCall newCall(String name) {
        return new SdkCall(name);
    }

    public SdkCall withContext(Context context) {
        this.context = context;
        return this;
    }

    public SdkCall setCallback(SdkCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Hands the call to the client through the SDK's proxy, which queues it until the client is ready. */
    public void call() {
        // Set the context and callback before calling this, since the client reads them from this
        // object.
        SdkInitManager.getInstance().getProxyClient().doCall(this);
    }

    public String getCall() {
        return call;
    }

    public Context getContext() {
        return context;
    }

    public SdkCallback getCallback() {
        return callback;
    }
}
