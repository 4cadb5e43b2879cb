/*
 * Reads the device's OAID off the calling thread and reports it through an IdCallback. Each
 * registerCallback call starts a new thread that builds an OaidManager for the given context and
 * asks it for the id. The callback therefore runs on that worker thread, not on the caller's. A
 * null or empty id is turned into a failure, so onSuccess only ever receives a non-empty string.
 * Any exception thrown during the lookup is also passed to onFailure.
 */
package com.vivo.mobilead.device;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.OaidManager;

/**
 * The OAID lookup for devices without the vivo id provider: OaidManager picks the reader of the device's
 * maker; the lookup runs on its own thread and its result goes to the callback.
 */
public final class IdSupplierManager {
    private IdSupplierManager() {
    }

    public static void registerCallback(final Context context, final IdCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String oaid = new OaidManager(context).getOaid();
                    // An empty or null result counts as failure, so success callers never have to
                    // check for an empty id.
                    if (TextUtils.isEmpty(oaid)) {
                        callback.onFailure(new IllegalStateException("no OAID from the device's maker"));
                    } else {
                        callback.onSuccess(oaid);
                    }
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        }).start();
    }
}
