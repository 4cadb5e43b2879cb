/*
 * Marked @ServiceImpl and implements ViewListenerHolder; its one method, o0o0o, receives a
 * ResultCallback and has a native implementation.
 */
package app.service;

import app.ads2.ViewListenerHolder;

import android.support.util.LE8m9TBP;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ad.callback.ResultCallback;

@ServiceImpl
public class DefaultServiceImpl implements ViewListenerHolder {
    static {
        LE8m9TBP.classes2Init0(316);
    }

    @Override
    public native void o0o0o(ResultCallback viewListener);
}
