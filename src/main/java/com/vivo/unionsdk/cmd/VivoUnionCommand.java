/*
 * Builds command 40031, which carries a callback id and a params string, both passed as given.
 */
package com.vivo.unionsdk.cmd;

public class VivoUnionCommand extends BaseCommand {
    public VivoUnionCommand() {
        super(40031);
    }

    public void setCommandParams(String callbackId, String params) {
        put("callbackId", callbackId);
        put("params", params);
    }
}
