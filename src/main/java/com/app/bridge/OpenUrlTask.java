package com.app.bridge;

import android.support.util.LE8m9TBP;

public class OpenUrlTask implements Runnable {
    public final String url;

    static {
        LE8m9TBP.classes2Init0(698);
    }

    /**
     * Stores the URL exactly as given, without checking it for null or format.
     */
    public OpenUrlTask(String url) {
        this.url = url;
    }

    @Override
    native public void run();
}
