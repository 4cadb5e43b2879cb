/*
 * Verifies that three clickable ad widgets turn a tap into an AdClickInfo for their listener.
 * laidOut attaches each widget at 200x100 in a fresh activity, tap sends a down and an up event
 * and drains the main looper, and Recorder keeps the last view and info it received. The checks
 * compare the info's raw and local coordinates with the ones sent, along with the click type, area
 * and jump each widget reports.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickview.AdLabelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Click capture: a touch lifted on an ad widget becomes an AdClickInfo for the widget's listener. */
@RunWith(RobolectricTestRunner.class)
public class ClickCaptureTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Keeps only the latest callback; its fields stay null if the widget never reports, which the
     * assertNotNull checks catch.
     */
    private static class Recorder implements AdWidgetClickListener {
        View view;
        AdClickInfo info;

        @Override
        public void onClick(View view, AdClickInfo info) {
            this.view = view;
            this.info = info;
        }
    }

    /** Down then up at (x, y) in the view, lifted at (rawX, rawY) on screen; then the posted click runs. */
    static void tap(View view, float x, float y, float rawX, float rawY) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // obtain puts the event at the raw screen point, and setLocation then moves only the
            // local coordinates, so the raw and local pairs differ and each can be checked
            // separately.
            MotionEvent e = MotionEvent.obtain(t, t, action, rawX, rawY, 0);
            e.setLocation(x, y);
            view.dispatchTouchEvent(e);
            // Both events share time t, so the press lasts zero milliseconds; each event is
            // recycled once it has been dispatched.
            e.recycle();
        }
        // Without this drain the Recorder would still be empty when the assertions run.
        ShadowLooper.idleMainLooper();
    }

    /** Puts the view, 200x100, on an activity's screen, so that its posted click runs. */
    static <T extends View> T laidOut(Context context, T view) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(view, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(parent);
        // Draining here lets the layout pass and window attachment finish before any touch
        // arrives.
        ShadowLooper.idleMainLooper();
        return view;
    }

    @Test
    public void imageAreaReportsTouchPointAreaAndJump() {
        ExceptionSafeClickView view = laidOut(context, new ExceptionSafeClickView(context, 8));
        Recorder recorder = new Recorder();
        view.setOnADWidgetClickListener(recorder);

        // Local point (30, 40) and raw point (130, 240); each pair is expected back unchanged in
        // the matching fields.
        tap(view, 30, 40, 130, 240);

        assertSame(view, recorder.view);
        AdClickInfo info = recorder.info;
        assertNotNull(info);
        assertEquals(130, info.rawX);
        assertEquals(240, info.rawY);
        assertEquals(30, info.x);
        assertEquals(40, info.y);
        assertEquals(AdUrls.ClickType.CLICK, info.getClickType());
        // Area 8 is the value given to the constructor; this widget reports a jump of 1.
        assertEquals(8, info.getArea());
        assertEquals(1, info.getJump());
    }

    @Test
    public void textButtonReportsThroughWidgetCallback() {
        ClickCallbackView button = laidOut(context, new ClickCallbackView(context));
        Recorder recorder = new Recorder();
        button.setOnADWidgetClickListener(recorder);

        tap(button, 12, 9, 62, 509);

        assertNotNull(recorder.info);
        assertEquals(62, recorder.info.rawX);
        assertEquals(9, recorder.info.y);
        // ClickCallbackView takes no area argument and reports area 9.
        assertEquals(9, recorder.info.getArea());
    }

    @Test
    public void labelBadgeReportsClickAndHidesLabelOffVivoPhones() {
        AdLabelView label = laidOut(context, new AdLabelView(context));
        Recorder recorder = new Recorder();
        // The label reports through setDownloadListener, not setOnADWidgetClickListener.
        label.setDownloadListener(recorder);
        label.bindAdData(null, context);

        tap(label, 5, 6, 105, 206);

        assertEquals(105, recorder.info.rawX);
        assertEquals(6, recorder.info.y);
        // After bindAdData with null data, the label's second child is GONE on the Robolectric
        // device.
        assertEquals(View.GONE, label.getChildAt(1).getVisibility());
    }
}
