/*
 * ResultCallback with no fields; each call to onResult runs native code with the TouchCallback it
 * is given.
 */
package com.torletor.sdk;

import callback.ResultCallback;
import callback.TouchCallback;

import android.support.util.LE8m9TBP;

public class DefaultResultCallback implements ResultCallback {

    static {
        LE8m9TBP.classes2Init0(422);
    }

    public DefaultResultCallback(SocialApi api) {}

    @Override
    public native void onResult(TouchCallback touchCallback);
}
