/*
 * Command 40010 carrying a session id and version; a null one is left out of the JSON.
 */
package com.vivo.unionsdk.cmd;

public class ClientLaunchCommand extends BaseCommand {
    public ClientLaunchCommand() {
        super(40010);
    }

    public void setParams(String sessionId, String version) {
        put("sessionId", sessionId);
        put("version", version);
    }
}
