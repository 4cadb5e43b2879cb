package com.app.bridge;

import android.app.Activity;
import android.support.util.LE8m9TBP;

import app.bridge.NativeDialogView;

/**
 * A NativeDialogView listener whose onResult is native. It holds the Activity, which stays
 * reachable for as long as this listener does.
 */
public class DialogResultListener implements NativeDialogView.ResultListener {
    public final SdkManager helper;
    public final Activity activity;

    static {
        LE8m9TBP.classes2Init0(18);
    }

    /**
     * A static nested class that reaches the listener only through the explicit field.
     */
    public static class Task implements Runnable {
        public final DialogResultListener listener;

        static {
            // Runs when Task is first used, separately from the outer class's initializer.
            LE8m9TBP.classes2Init0(518);
        }

        public Task(DialogResultListener listener) {
            this.listener = listener;
        }

        @Override
        native public void run();
    }

    public DialogResultListener(SdkManager sdkManager, Activity activity) {
        helper = sdkManager;
        this.activity = activity;
    }

    @Override
    native public void onResult(int result);
}
