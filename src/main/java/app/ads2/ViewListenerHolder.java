/*
 * Single method, o0o0o, that takes a ResultCallback from the caller.
 */
package app.ads2;

import app.ad.callback.ResultCallback;

public interface ViewListenerHolder {

    void o0o0o(ResultCallback callback);
}
