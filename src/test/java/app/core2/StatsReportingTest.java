/*
 * Checks how the reporting helpers in app.core2 fill the slots of the events they queue on
 * report.EventReporter.pending: eventId, value1, value2, extras, result handler and request time.
 */
package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import report.BinderResultHandler;
import report.ReportEvent;
import report.ReportListener;

@RunWith(RobolectricTestRunner.class)
public class StatsReportingTest {

    /**
     * Reads the report package's queue by its full name, because EventReporter in this package is
     * the app.core2 helper under test.
     */
    private static ReportEvent lastEvent() {
        return report.EventReporter.pending.get(report.EventReporter.pending.size() - 1);
    }

    @Test
    public void theFacadesPutTheirValuesInTheRightSlots() {
        // Two values go to value1 and value2, in order.
        EventReporter.reportEventWithTwoValues(11, 1, 2);
        assertEquals(11, lastEvent().eventId);
        assertEquals(Integer.valueOf(1), lastEvent().value1);
        assertEquals(Integer.valueOf(2), lastEvent().value2);

        EventReporter.reportEvent(12, 5);
        assertEquals(Integer.valueOf(5), lastEvent().value1);
        assertNull(lastEvent().value2);

        // reportSimple leaves value1 null and puts 0 in value2, unlike reportEvent, which leaves
        // value2 null.
        EventReporter.reportSimple(13);
        assertNull(lastEvent().value1);
        assertEquals(Integer.valueOf(0), lastEvent().value2);

        ReportListener extras = new ReportListener().put("k", "v");
        EventReporter.reportEventWithListener(14, 3, 4, extras);
        assertSame(extras, lastEvent().extras);

        BinderResultHandler handler = new BinderResultHandler();
        // EventSender queues a fixed event id, keeps the same handler instance and records the
        // given request time.
        EventSender.reportEvent(handler, 120L);
        assertEquals(2300002, lastEvent().eventId);
        assertSame(handler, lastEvent().resultHandler);
        assertEquals(120L, lastEvent().requestTime);
    }
}
