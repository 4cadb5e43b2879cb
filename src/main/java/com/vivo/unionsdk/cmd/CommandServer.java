/*
 * Lazily built singleton that answers -1 from getAppType for every package.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

/** What the SDK knows of the other packages it serves commands to. */
public class CommandServer {
    private static CommandServer instance;

    /**
     * synchronized so concurrent first calls build only one instance.
     */
    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer();
        }
        return instance;
    }

    /** The app type of another package: it is never registered here, so it is unset (-1). */
    public int getAppType(String packageName) {
        return -1;
    }
}
