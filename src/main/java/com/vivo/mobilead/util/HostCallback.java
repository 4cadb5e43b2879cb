/*
 * A callback with a single method, so a lambda can implement it.
 */
package com.vivo.mobilead.util;

/** Told when the host activity is destroyed. */
public interface HostCallback {
    void onDestroy();
}
