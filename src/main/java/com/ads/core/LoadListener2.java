package com.ads.core;

/**
 * Load listener interface
 */
public interface LoadListener2 {
    void onLoaded();
}
