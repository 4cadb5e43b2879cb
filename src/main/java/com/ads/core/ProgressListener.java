package com.ads.core;

/**
 * Progress listener interface
 */
public interface ProgressListener {
    void onProgress(int i);
}
