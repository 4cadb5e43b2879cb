/*
 * Command 40018 with a delay as decimal text and a reason; a null reason is dropped.
 */
package com.vivo.unionsdk.cmd;

public class HideAssitViewCommand extends BaseCommand {
    public HideAssitViewCommand() {
        super(40018);
    }

    public void setCommandParams(long delay, String reason) {
        put("delay", String.valueOf(delay));
        put("reason", reason);
    }
}
