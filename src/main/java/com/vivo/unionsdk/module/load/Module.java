/*
 * Its single method, start, runs the module with a context.
 */
package com.vivo.unionsdk.module.load;

import android.content.Context;

/**
 * An extension module, named in the init params and started once the SDK's init is done.
 */
public interface Module {
    void start(Context context);
}
