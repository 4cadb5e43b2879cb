package com.ads.core;

/**
 * Ad load callback interface
 */
public interface AdLoadCallback {
    void onAdReady(AdSettings settings);
    void onAdInfo(AdSettings settings, AdInfo info);
    void onLoadEnd();
}
