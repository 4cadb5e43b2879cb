/*
 * Builds command 40019 with the position, the fullscreen flag and the attach flag, all as strings:
 * x 12 becomes "12" and true becomes "true".
 */
package com.vivo.unionsdk.cmd;

public class ShowAssitViewCommand extends BaseCommand {
    public ShowAssitViewCommand() {
        super(40019);
    }

    public void setCommandParams(int x, int y, boolean fullscreen, String attachFlag) {
        put("x", String.valueOf(x));
        put("y", String.valueOf(y));
        put("fullscreen", String.valueOf(fullscreen));
        put("attachFlag", attachFlag);
    }
}
