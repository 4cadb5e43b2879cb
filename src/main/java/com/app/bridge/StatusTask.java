package com.app.bridge;

import android.support.util.LE8m9TBP;

public class StatusTask implements Runnable {
    public final int status;
    public final String message;

    static {
        LE8m9TBP.classes2Init0(654);
    }

    /**
     * The first argument becomes status and the second becomes message; neither is checked.
     */
    public StatusTask(int loginState, String info) {
        status = loginState;
        message = info;
    }

    @Override
    native public void run();
}
