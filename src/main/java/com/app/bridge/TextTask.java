package com.app.bridge;

import android.support.util.LE8m9TBP;

public class TextTask implements Runnable {
    public final String text;

    static {
        LE8m9TBP.classes2Init0(223);
    }

    /**
     * Stores the text exactly as given, including null.
     */
    public TextTask(String text) {
        this.text = text;
    }

    @Override
    public native void run();
}
