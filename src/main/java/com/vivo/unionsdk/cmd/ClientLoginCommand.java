/*
 * Command 40011 with login info and a switch flag sent as the text "true" or "false".
 */
package com.vivo.unionsdk.cmd;

public class ClientLoginCommand extends BaseCommand {
    public ClientLoginCommand() {
        super(40011);
    }

    public void setCommandParams(String loginInfo, boolean isSwitch) {
        put("loginInfo", loginInfo);
        put("switch", String.valueOf(isSwitch));
    }
}
