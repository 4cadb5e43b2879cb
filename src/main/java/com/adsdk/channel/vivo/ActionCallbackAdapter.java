/*
 * Adapts events.ActionCallbacks.ActionCallback to an ActionOwner kept in owner; the only callback,
 * o0o0o, is a native method bound at runtime.
 */
package com.adsdk.channel.vivo;

import android.support.util.LE8m9TBP;

import events.ActionCallbacks;

public class ActionCallbackAdapter implements ActionCallbacks.ActionCallback {
    public final ActionOwner owner;

    static {
        // Native setup for this class
        LE8m9TBP.classesInit0(118);
    }

    public ActionCallbackAdapter(ActionOwner owner) {
        this.owner = owner;
    }

    @Override
    public native void o0o0o();
}
