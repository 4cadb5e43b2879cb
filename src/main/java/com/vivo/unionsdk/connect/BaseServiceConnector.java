/*
 * Base for connectors to the service app. The constructor stores the context, app id, mode and
 * listener as protected fields for subclasses, and each subclass implements connect and reports
 * its outcome through ConnectListener.
 */
package com.vivo.unionsdk.connect;

import android.content.Context;

/**
 * A connection to the store's service app. connect() binds it and reports the result once to the listener.
 */
public abstract class BaseServiceConnector {

    /** Result of a connect: 0 connected, 3 could not bind, other values failures of the session. */
    public interface ConnectListener {
        void onConnectResult(int result);
    }

    protected Context context;
    protected String appId;
    protected int mode;
    protected ConnectListener listener;

    public BaseServiceConnector(Context context, String appId, int mode, ConnectListener listener) {
        this.context = context;
        this.appId = appId;
        this.mode = mode;
        this.listener = listener;
    }

    /**
     * Implementations report through listener, which the constructor does not check and so may be
     * null; LegacyConnection checks it before each call.
     */
    public abstract void connect();

    /** Drops the connection before a new one is made; nothing to drop by default. */
    public void release() {
    }
}
