/*
 * Builds a ReportEvent carrying an event id, result handler and request time, and hands it to
 * EventReporter. reportEvent is a shortcut that always uses the id 2300002.
 */
package app.core2;

import report.BinderResultHandler;
import report.EventReporter;
import report.ReportEvent;

public class EventSender {

    public static void reportEventWithId(int eventId, BinderResultHandler resultHandler, long requestTime) {
        ReportEvent event = new ReportEvent(eventId);
        event.setResultHandler(resultHandler);
        event.setRequestTime(requestTime);
        EventReporter.report(event);
    }

    static public void reportEvent(BinderResultHandler binderResultHandler, long requestTime) {
        reportEventWithId(2300002, binderResultHandler, requestTime);
    }

}
