/*
 * Thin wrappers over EventDispatcher.dispatch that always pass null as the second argument and put
 * the given values in the third and fourth slots.
 */
package app.core2;

import report.EventDispatcher;
import report.ReportListener;

public class EventReporter {
    public static void reportEvent(int eventId, int value) {
        EventDispatcher.dispatch(eventId, null, value, null, null);
    }

    public static void reportSimple(int eventId) {
        // Sends 0 in the fourth slot through reportEventWithValue, not in the third slot as
        // reportEvent would.
        reportEventWithValue(eventId, 0);
    }

    public static void reportEventWithTwoValues(int eventId, int value1, int value2) {
        EventDispatcher.dispatch(eventId, null, value1, value2, null);
    }

    public static void reportEventWithListener(int eventId, int value1, int value2, ReportListener listener) {
        EventDispatcher.dispatch(eventId, null, value1, value2, listener);
    }

    public static void reportEventWithValue(int eventId, int value) {
        EventDispatcher.dispatch(eventId, null, null, value, null);
    }
}
