/*
 * Single-method callback that BroadcastManager calls for each message under a key.
 */
package com.vivo.mobilead.util.broadcast;

/** Gets the status messages that BroadcastManager relays for a key. */
public interface MessageListener {
    void onMessage(IntentMessage message);
}
