/*
 * A process-wide singleton that holds one int, the client type. The two checks below are derived
 * from it, and both stay false until a type is set.
 */
package com.vivo.unionsdk.dynamic.client.internal;

/**
 * Which client serves the game: the one through the store's service app, or the standalone one.
 * ClientPolicyImpl sets it when it builds the client.
 */
public class DynamicClientState {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_SERVICE = 1;
    public static final int TYPE_STANDALONE = 2;

    private static final DynamicClientState INSTANCE = new DynamicClientState();
    /**
     * Volatile, so a type set by ClientPolicyImpl on one thread is seen by readers on other
     * threads. It starts at TYPE_NONE.
     */
    private volatile int clientType = TYPE_NONE;

    public static DynamicClientState getInstance() {
        return INSTANCE;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    /** The service-app client is in use: commands go through the plugin connection. */
    public boolean isEnabled() {
        return clientType == TYPE_SERVICE;
    }

    /** The standalone client is in use: there is no service app to tell. */
    public boolean isActive() {
        return clientType == TYPE_STANDALONE;
    }
}
