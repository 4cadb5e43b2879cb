/*
 * Implementers supply the three abstract methods, and callers may use either name, since onClick
 * and onInteract pass every argument through unchanged. onInteractionClick has no second name.
 */
package com.vivo.mobilead.unified.base.interaction;

import com.vivo.ad.model.ClickArea;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * Clicks and gestures on an interactive template element. The element calls onClick / onInteract, the
 * listener implements them as onViewClick / onGestureClick: the defaults join the two names.
 */
public interface AdActionListener {
    void onViewClick(ViewBase view, boolean autoDownload, String param, int rawX, int rawY, int x, int y);

    /** gestureType 1 = shake, -1 = slide; value is the gesture's strength. */
    void onGestureClick(ViewBase view, boolean autoDownload, String param, int gestureType, double value,
                        int rawX, int rawY, int x, int y);

    void onInteractionClick(ViewBase view, ClickArea clickArea, boolean autoDownload);

    /**
     * The element's name for a plain click; the raw screen and local coordinates are passed on
     * untouched.
     */
    default void onClick(ViewBase view, boolean autoDownload, String param, int rawX, int rawY, int x, int y) {
        onViewClick(view, autoDownload, param, rawX, rawY, x, y);
    }

    /**
     * TouchHandler skips this alias and calls onGestureClick directly.
     */
    default void onInteract(ViewBase view, boolean autoDownload, String param, int gestureType, double value,
                            int rawX, int rawY, int x, int y) {
        onGestureClick(view, autoDownload, param, gestureType, value, rawX, rawY, x, y);
    }
}
