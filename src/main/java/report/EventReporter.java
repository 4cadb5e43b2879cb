/*
 * Queues ReportEvent objects in the shared pending list and drops the oldest so the list never
 * grows past MAX_PENDING. Three report overloads feed it: one takes a ready event, one builds an
 * event from an id and values, and one records how long has passed since a Session that
 * beginSession stamped with the elapsed-realtime clock.
 */
package report;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the helpers' stats events in order for the stats upload. The stats server is not part
 * of the project, so they stay in {@link #pending} (the oldest are dropped past MAX_PENDING).
 */
public class EventReporter {

    public static final int MAX_PENDING = 500;

    public static final List<ReportEvent> pending = new ArrayList<>();

    public static void report(ReportEvent event) {
        // Every addition locks on pending, so code reading the public list needs the same lock to
        // see a consistent state.
        synchronized (pending) {
            // At 500 entries the oldest is removed before the add, so the size stays at 500.
            // remove(0) shifts every remaining element of the ArrayList.
            if (pending.size() >= MAX_PENDING) {
                pending.remove(0);
            }
            pending.add(event);
        }
    }

    public static void report(int eventId, Object context, Integer value1, Integer value2, ReportListener extras) {
        ReportEvent event = new ReportEvent(eventId);
        event.value1 = value1;
        event.value2 = value2;
        event.extras = extras;
        report(event);
    }

    public static Session beginSession() {
        // Uses elapsedRealtime, which keeps counting through deep sleep and isn't affected by
        // wall-clock changes.
        return new Session(SystemClock.elapsedRealtime());
    }

    /**
     * Reports the event with the time passed since the session began.
     */
    public static void report(int eventId, Session session, BinderResultHandler extras) {
        ReportEvent event = new ReportEvent(eventId);
        event.setResultHandler(extras);
        // Example: a session begun at 10000 ms and reported at 12500 ms records 2500. A null
        // session throws NullPointerException here, before the event is queued.
        event.setRequestTime(SystemClock.elapsedRealtime() - session.start);
        report(event);
    }

    /**
     * The start of a timed piece of work.
     */
    public static class Session {
        public final long start;

        public Session(long start) {
            this.start = start;
        }
    }
}
