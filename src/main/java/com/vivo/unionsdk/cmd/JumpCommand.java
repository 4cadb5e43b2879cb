/*
 * Command 40020 that always carries jumpType, followed by the caller's params.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/**
 * Asks the service app to open one of its pages over the calling activity. Jump types: 2 login, 3 pay for a
 * logged-in account, 13 recharge, 25 launch check, 27 legacy pay, 31 exit, 39 pay, 40 pay with mode,
 * 45 withhold pay, 49 sign pay.
 */
public class JumpCommand extends BaseCommand {
    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        super(40020);
        put("jumpType", String.valueOf(jumpType));
        // Added after jumpType, so a "jumpType" key in params replaces the given type; null params
        // add nothing.
        putAll(params);
    }
}
