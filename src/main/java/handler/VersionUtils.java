/*
 * Adds nothing to Handler: posts and messages run on whichever looper the constructor receives.
 */
package handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on a given looper; MainThreadExecutor posts through it.
 */
public class VersionUtils extends Handler {

    public VersionUtils(Looper looper) {
        super(looper);
    }
}
