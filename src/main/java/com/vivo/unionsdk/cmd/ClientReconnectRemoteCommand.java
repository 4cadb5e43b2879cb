package com.vivo.unionsdk.cmd;

/**
 * Tells the service app that this client has (re)connected.
 */
public class ClientReconnectRemoteCommand extends BaseCommand {
    public static final int KEY = 40001;

    public ClientReconnectRemoteCommand() {
        super(KEY);
    }
}
