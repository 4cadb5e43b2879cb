/*
 * Lets a dialog take a dismiss listener that may be absent, by checking for null before each call.
 */
package com.vivo.mobilead.listener;

import android.content.DialogInterface;

/** Forwards a dialog's dismiss to a listener that may be null. */
public class DismissListenerWrapper<T extends DialogInterface.OnDismissListener> implements DialogInterface.OnDismissListener {
    private final T listener;

    public DismissListenerWrapper(T listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A null listener makes dismiss a no-op instead of a NullPointerException.
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
