/*
 * Command 40012 whose only param is the event number as decimal text, e.g. "20001".
 */
package com.vivo.unionsdk.cmd;

public class ClientRequestLogoutCommand extends BaseCommand {
    public ClientRequestLogoutCommand() {
        super(40012);
    }

    /** 20000 exit, 20001 sent to the background, 20002 asked by the game. */
    public void setCommandParams(int event) {
        put("event", String.valueOf(event));
    }
}
