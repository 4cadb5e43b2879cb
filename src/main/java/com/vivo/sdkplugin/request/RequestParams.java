/*
 * Command 40033 to the service; setParams adds every entry of the map to the command's parameters.
 */
package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.HashMap;

/** Submits a verification (app id, app key, user id, token); the service answers with command 50202 (ResultCallback). */
public class RequestParams extends BaseCommand {
    public RequestParams() {
        super(40033);
    }

    public void setParams(HashMap<String, String> values) {
        putAll(values);
    }
}
