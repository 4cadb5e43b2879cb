package com.app.bridge;

import android.support.util.LE8m9TBP;

/**
 * Implements ResultCallback with a native onResult and has no fields of its own.
 */
public class ResultCallbackAdapter implements ResultCallback {
    static {
        LE8m9TBP.classes2Init0(512);
    }

    @Override
    native public void onResult(boolean success, String message);
}
