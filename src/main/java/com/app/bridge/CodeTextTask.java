package com.app.bridge;

import android.support.util.LE8m9TBP;

public class CodeTextTask implements Runnable {
    public final int minorCode;
    public final String text;
    public final int majorCode;

    static {
        LE8m9TBP.classes2Init0(472);
    }

    /**
     * The arguments go major, minor, text. Follow the parameter order, not the order the fields
     * are declared in.
     */
    public CodeTextTask(int major, int minor, String text) {
        majorCode = major;
        minorCode = minor;
        this.text = text;
    }

    @Override
    public native void run();
}
