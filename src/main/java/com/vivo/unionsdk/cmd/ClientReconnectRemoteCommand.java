/*
 * Key 40001 with no params, so its JSON argument is {}.
 */
package com.vivo.unionsdk.cmd;

/**
 * Tells the service app that this client has (re)connected.
 */
public class ClientReconnectRemoteCommand extends BaseCommand {
    public ClientReconnectRemoteCommand() {
        super(40001);
    }
}
