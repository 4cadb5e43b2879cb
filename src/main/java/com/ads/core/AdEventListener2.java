package com.ads.core;

/**
 * Ad event listener interface
 */
public interface AdEventListener2 {
    void onAdClosed();
    void onAdShown();
}
