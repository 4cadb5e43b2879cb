/*
 * Checks two OAID readers against Robolectric fakes. A content-provider reader given a cursor with
 * a value column but no rows returns "". A service reader bound to a fake binder returns the
 * string the binder replies with and leaves no service bound.
 */
package com.vivo.mobilead.antifraud.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.database.MatrixCursor;
import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;

@RunWith(RobolectricTestRunner.class)
public class OaidReaderTest {

    @Test
    public void anEmptyProviderAnswerGivesAnEmptyOaid() {
        Application app = RuntimeEnvironment.getApplication();
        // A cursor with the "value" column and no rows, so moveToNext returns false at once.
        final MatrixCursor rows = new MatrixCursor(new String[]{"value"});
        // BaseCursor forwards the four calls overridden here to the MatrixCursor.
        shadowOf(app.getContentResolver()).setCursor(new BaseCursor() {
            @Override public boolean moveToNext() { return rows.moveToNext(); }
            @Override public int getColumnIndex(String name) { return rows.getColumnIndex(name); }
            @Override public String getString(int column) { return rows.getString(column); }
            @Override public void close() { rows.close(); }
        });
        assertEquals("", new ContentProviderOaidReader(app).readOaid());
    }

    @Test
    public void aSuccessfulServiceReadUnbindsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        // Makes bindService call onServiceConnected at once, so the read completes on the calling
        // thread.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        // Every transaction, whatever its code, gets a reply of no exception followed by "oaid-1".
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("ids", "IdService"), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("oaid-1");
                return true;
            }
        });
        assertEquals("oaid-1", new ServiceOaidReader(app).readOaid());
        // An empty list of bound connections shows the reader unbinds after a successful read.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
