package com.app.bridge;

import android.support.util.LE8m9TBP;

/**
 * Has no fields, and run() is entirely native.
 */
public class ActionTask implements Runnable {
    static {
        LE8m9TBP.classes2Init0(671);
    }

    @Override
    native public void run();
}
