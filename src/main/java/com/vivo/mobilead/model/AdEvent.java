/*
 * Holder of the click-trigger enum; it has no instances.
 */
package com.vivo.mobilead.model;

/** Ad events. The event kinds of the monitor reports are AdUrls.ReportType; this keeps how a click came about. */
public final class AdEvent {
    private AdEvent() {
    }

    /** How a click came about: a tap, or a gesture (slide, shake) on an interactive element. */
    public enum Trigger {
        /**
         * These names appear verbatim in reports through AdClickInfo.triggerInfo, so renaming them
         * changes the report text.
         */
        CLICK, GESTURE
    }
}
