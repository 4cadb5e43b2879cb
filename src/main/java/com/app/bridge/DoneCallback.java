package com.app.bridge;

/**
 * Has a single method, so a lambda or method reference can implement it.
 */
public interface DoneCallback {
    void onDone();
}
