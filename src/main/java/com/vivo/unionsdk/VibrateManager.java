/*
 * Holds a lazily fetched Vibrator and a background flag: enterBackground raises the flag and
 * cancels vibration, enterForeground lowers it, and resume fetches the service if it is not held
 * yet.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.os.Vibrator;

/** Keeps game vibration in step with the game's life cycle: none runs while the game is stopped or sent back. */
public class VibrateManager {
    private final Context context;
    private Vibrator vibrator;
    private boolean inBackground;

    public VibrateManager(Context context, int appType) {
        this.context = context.getApplicationContext();
    }

    public void prepare() {
        if (vibrator == null) {
            // Fetched once; later prepare calls keep the same instance.
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public void enterForeground() {
        inBackground = false;
    }

    public void enterBackground() {
        inBackground = true;
        // Cancelling here stops an effect that is still running at the moment the game leaves.
        stop();
    }

    /** Vibration may run again once the game is resumed. */
    public void resume() {
        prepare();
    }

    public void stop() {
        // Nothing to cancel before prepare has run.
        if (vibrator != null) {
            try {
                vibrator.cancel();
            } catch (SecurityException ignored) {
                // the app lacks the VIBRATE permission
            }
        }
    }
}
