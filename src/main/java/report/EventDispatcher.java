/*
 * Keeps no state: dispatch passes its five arguments unchanged to EventReporter.report, which
 * queues them as one ReportEvent.
 */
package report;

/**
 * Entry of app.core2.EventReporter's events; they go to {@link EventReporter}.
 */
public class EventDispatcher {

    public static void dispatch(int eventId, Object context, Integer value1, Integer value2, ReportListener extras) {
        EventReporter.report(eventId, context, value1, value2, extras);
    }
}
