/*
 * Touch state that an ad view hands to click validation.
 */
package com.vivo.mobilead.listener;

/** Lets the click validation ask an ad view about its last touch. */
public interface ClickStatusCallback {
    long getTouchTime();

    boolean isClicked();

    boolean isTouchable();
}
