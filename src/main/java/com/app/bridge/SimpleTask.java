package com.app.bridge;

import android.support.util.LE8m9TBP;

/**
 * Has no state, and everything run() does is native.
 */
public class SimpleTask implements Runnable {
    static {
        LE8m9TBP.classes2Init0(648);
    }

    @Override
    native public void run();
}
