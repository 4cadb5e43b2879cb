/*
 * An immutable value: both settings are fixed in the constructor and only read after that, so one
 * instance can be handed between threads.
 */
package com.vivo.mobilead.antifraud.report;

/** The anti-fraud server's settings: how often to retry while the app isn't ready, and the server-id switch. */
public class ServerConfig {
    private final int retryLimit;
    private final boolean enabled;

    public ServerConfig(int retryLimit, boolean enabled) {
        this.retryLimit = retryLimit;
        this.enabled = enabled;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
