/*
 * Checks how TouchTrackLinearLayout classifies touches fed straight to onTouchEvent. A down/up
 * pair with a small move counts as a click, while a long move or a cancel does not. Any finished
 * touch makes the view touchable and records when it ended. touch builds each MotionEvent at the
 * given point and recycles it after the call.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touch-status tracking: ad containers tell a click (short move) from a slide, and when the touch ended. */
@RunWith(RobolectricTestRunner.class)
public class TouchStatusTrackingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void touch(TouchTrackLinearLayout view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        // Calling onTouchEvent directly skips dispatch, so the view needs no layout or parent.
        view.onTouchEvent(e);
        e.recycle();
    }

    @Test
    public void shortTouchIsClickLongMoveIsNot() {
        TouchTrackLinearLayout view = new TouchTrackLinearLayout(context);
        assertFalse(view.isTouchable());
        // Before any touch the view is not touchable and its touch time is 0.
        assertEquals(0, view.getTouchTime());

        long before = System.currentTimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        // A move of 4 pixels in x and 3 in y between down and up still counts as a click.
        touch(view, MotionEvent.ACTION_UP, 14, 13);
        assertTrue(view.isTouchable());
        assertTrue(view.isClicked());
        // The touch time is compared with System.currentTimeMillis read before the down, so it is
        // a wall-clock value.
        assertTrue(view.getTouchTime() >= before);

        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        // A 190-pixel move in x makes the second touch a slide, and isClicked reflects only the
        // latest touch.
        touch(view, MotionEvent.ACTION_UP, 200, 10);
        assertFalse(view.isClicked());
    }

    @Test
    public void cancelledTouchCountsAsTouchButNotClick() {
        TouchTrackLinearLayout view = new TouchTrackLinearLayout(context);
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        // A cancel still marks the view as touched but never as clicked.
        touch(view, MotionEvent.ACTION_CANCEL, 10, 10);
        assertTrue(view.isTouchable());
        assertFalse(view.isClicked());
    }
}
