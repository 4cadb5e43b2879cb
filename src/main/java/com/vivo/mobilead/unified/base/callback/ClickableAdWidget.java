/*
 * Implementers route their clicks to the listener passed here.
 */
package com.vivo.mobilead.unified.base.callback;

/** A view that reports its clicks to an {@link AdWidgetClickListener} (null stops them). */
public interface ClickableAdWidget {
    void setOnADWidgetClickListener(AdWidgetClickListener listener);
}
