/*
 * Receives the integer outcome code of one request.
 */
package com.vivo.sdkplugin.callback;

public interface ResultListener {
    /** 0: ok, -500: has to be finished in the client app, other: failure code. */
    void onResult(int code);
}
