/*
 * Command 40032 to the service; setParams adds every map entry to the command's parameters.
 */
package com.vivo.sdkplugin.pay;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/** Asks the service app for the pay info of a verification; it answers with command 50203 (PayCallback). */
public class PayRequest extends BaseCommand {
    public PayRequest() {
        super(40032);
    }

    public void setParams(Map<String, String> values) {
        putAll(values);
    }
}
