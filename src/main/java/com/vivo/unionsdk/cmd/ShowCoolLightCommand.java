/*
 * Builds command 40030 with one level, sent as its decimal string.
 */
package com.vivo.unionsdk.cmd;

public class ShowCoolLightCommand extends BaseCommand {
    public ShowCoolLightCommand() {
        super(40030);
    }

    public void setLevel(int level) {
        put("level", String.valueOf(level));
    }
}
