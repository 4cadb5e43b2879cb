/*
 * Passes an event id straight to EventReporter.reportSimple, adding nothing.
 */
package app.core2;

/**
 * Logs a bare stats event (an id with no values) through the event facade.
 */
public class AdEventLogger {

    public static void log(int eventId) {
        EventReporter.reportSimple(eventId);
    }
}
