/*
 * One callback carries the outcome and its message, for success or failure.
 */
package com.app.bridge;

/**
 * Told whether an SDK operation succeeded, with its message.
 */
public interface ResultCallback {

    void onResult(boolean success, String message);
}
