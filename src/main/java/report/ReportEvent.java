/*
 * Plain data holder: eventId is fixed when the event is built. The other fields start as null or
 * 0, and EventReporter fills them according to which report overload made the event.
 */
package report;

/**
 * One stats event: its id, up to two values, extras and the time that the reported work took.
 */
public class ReportEvent {

    public final int eventId;
    public Integer value1;
    public Integer value2;
    public ReportListener extras;
    public BinderResultHandler resultHandler;
    /**
     * Milliseconds since the session began. In this code it is set only by the session overload of
     * EventReporter.report and stays 0 otherwise.
     */
    public long requestTime;

    public ReportEvent(int eventId) {
        this.eventId = eventId;
    }

    public void setResultHandler(BinderResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }
}
