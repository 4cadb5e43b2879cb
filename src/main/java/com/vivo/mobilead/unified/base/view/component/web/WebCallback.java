package com.vivo.mobilead.unified.base.view.component.web;

/** Told when the web card page has loaded, or failed to. */
public interface WebCallback {
    void onPageLoaded(boolean success);
}
