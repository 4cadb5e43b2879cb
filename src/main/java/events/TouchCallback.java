/*
 * Single-method interface, so a lambda taking the MotionEvent can implement it.
 */
package events;

import android.view.MotionEvent;

/**
 * Told of a touch on an ad view.
 */
public interface TouchCallback {

    void o0o0o(MotionEvent event);
}
