/*
 * One callback with no arguments, so the closing view passes no data.
 */
package com.adsdk.core.natives.view;

/**
 * Told when a native ad's view is closed.
 */
public interface OnAdCloseListener {

    void onClose();
}
