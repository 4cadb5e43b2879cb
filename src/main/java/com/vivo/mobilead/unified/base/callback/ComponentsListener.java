/*
 * Each event arrives as an event name with its data string.
 */
package com.vivo.mobilead.unified.base.callback;

/** Gets what the light components of a web page send to the native side. */
public interface ComponentsListener {
    void onComponentEvent(String event, String data);
}
