/*
 * Ad service contract: timeout, debug flag, Context and global listener setup, initialize and
 * shutdown, integer status, key resolution, and keyed ad requests answered through a
 * RequestCallback.
 */
package app.ads2;

import listeners.RequestCallback;

import android.content.Context;

import app.ad.callback.GenericCallback;

public interface AdManager {
    void setTimeout(int timeout);

    void requestAd(String key, String amount, RequestCallback listener);

    void setDebug(boolean debug);

    void initialize();

    void shutdown();

    int getStatus();

    void setGlobalListener(GenericCallback listener);

    void attachManager(Context context);

    String resolveKey(String key);
}
