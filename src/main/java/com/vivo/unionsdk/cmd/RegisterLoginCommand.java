/*
 * Command 40025 with open id, session, signature and nonce; any null one is left out of the JSON.
 */
package com.vivo.unionsdk.cmd;

public class RegisterLoginCommand extends BaseCommand {
    public RegisterLoginCommand() {
        super(40025);
    }

    public void setCommandParams(String openId, String session, String signature, String nonce) {
        put("openId", openId);
        put("session", session);
        put("signature", signature);
        put("nonce", nonce);
    }
}
