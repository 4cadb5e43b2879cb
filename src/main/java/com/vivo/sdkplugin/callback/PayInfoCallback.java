/*
 * Receives the pay info of one request once the service answers.
 */
package com.vivo.sdkplugin.callback;

import com.vivo.unionsdk.open.VivoPayInfo;

public interface PayInfoCallback {
    /** The pay info the service answered with, or null when it has none. */
    void onPayInfo(VivoPayInfo vivoPayInfo);
}
