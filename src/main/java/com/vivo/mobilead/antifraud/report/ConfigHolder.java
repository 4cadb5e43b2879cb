/*
 * One shared instance. The field is volatile, so other threads see a newly set value; callers must
 * handle null.
 */
package com.vivo.mobilead.antifraud.report;

/** Holds the anti-fraud server's settings; null until a server sends them (nothing in the code does yet). */
public final class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();
    private volatile ServerConfig serverConfig;

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }
}
