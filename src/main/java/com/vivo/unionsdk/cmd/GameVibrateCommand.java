/*
 * Command 40014 carrying one effect id as decimal text.
 */
package com.vivo.unionsdk.cmd;

public class GameVibrateCommand extends BaseCommand {
    public GameVibrateCommand() {
        super(40014);
    }

    public void setEffectID(int effectId) {
        put("effectId", String.valueOf(effectId));
    }
}
