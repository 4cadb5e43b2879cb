/*
 * A single static method that reads the wall clock, so its values can go back if the device time
 * is changed.
 */
package com.sdkcore;

/**
 * Time source of the ad settings (AdSettings.createdTime).
 */
public class NativeCore {

    /** Current wall-clock time in milliseconds. */
    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
