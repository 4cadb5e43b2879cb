/*
 * Drives a FullScreenVideoView bound through RewardPageHost to an ad whose reward time is 3
 * seconds, and advances the paused main looper one second at a time. The tests check the countdown
 * text, the one-time reward, pausing, and the retain dialog opened by an early close. Each test
 * calls resume2 first because the countdown only runs after it. tick advances the looper, count
 * tallies the events recorded by the host's listeners, and countdownText reads the bar next to the
 * mute switch.
 */
package com.vivo.mobilead.unified.base.view.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobad.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The full-screen interactive video: the renderer stand-in makes no video view, which the page reports as
 * error 402129; its reward countdown ticks once a second from resume to the ad's reward time, and closing
 * before the reward asks first (the retain dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoRewardTest extends RewardPageHost {
    private FullScreenVideoView view;

    @Before
    public void bindAd() throws Exception {
        // Runs after the host's setUp, because JUnit runs superclass @Before methods first, so the
        // activity already exists when bind attaches the page.
        view = bind(new FullScreenVideoView(activity), "{\"adId\":\"a1\",\"video\":{\"videoUrl\":\"http://v/1.mp4\"},"
                + "\"detail\":{\"videoDuration\":10,\"rewardTime\":3},\"adConfig\":{\"retainStyle\":2}}");
    }

    @Test
    public void countdownTicksEverySecondToTheReward() {
        // The error is recorded during bind, before resume2, and it is the only event, so binding
        // by itself produces no show or reward.
        assertEquals("[error 402129]", events.toString());
        view.resume2();
        // Reward time 3 minus one elapsed second gives the text "2"; after the next tick, 3 minus
        // 2 gives "1".
        tick(1);
        assertEquals("2", countdownText());
        tick(1);
        assertEquals("1", countdownText());
        assertFalse(events.contains("reward"));
        tick(1);
        // The third tick reaches the reward time: reward and show each fire exactly once, and the
        // text view still reading "1" is no longer shown.
        assertEquals(1, count("reward"));
        assertEquals(1, count("show"));
        assertFalse(find(view, "1").isShown());
        // Five more seconds past the reward time leave the count at 1, so the reward never
        // repeats.
        tick(5);
        assertEquals(1, count("reward"));
    }

    @Test
    public void pauseStopsTheCountdown() {
        view.resume2();
        tick(1);
        // pause2 after one tick freezes the text at "2"; five later seconds would otherwise pass
        // the 3-second mark, so the missing reward shows that no time was counted.
        view.pause2();
        tick(5);
        assertEquals("2", countdownText());
        assertFalse(events.contains("reward"));
    }

    @Test
    public void closeBeforeTheRewardAsksFirstAndQuitEndsThePage() {
        view.resume2();
        tick(1);
        find(view, activity.getString(R.string.ad_e_close)).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Three more seconds would carry the countdown past the reward time if it were still
        // running.
        tick(3);
        assertFalse("the video waits while the dialog is up", events.contains("reward"));

        find(dialog.getWindow().getDecorView(), activity.getString(R.string.ad_e_retain_quit)).performClick();
        // Draining the main looper lets any work queued by the dialog click run before the dialog
        // and finishing state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(events.contains("close"));
        assertTrue(activity.isFinishing());
        // Even after the page finishes, later ticks add no reward.
        tick(3);
        assertFalse("quitting earns no reward", events.contains("reward"));
    }

    @Test
    public void keepWatchingResumesAndTheSecondCloseEndsThePage() {
        view.resume2();
        TextView close = find(view, activity.getString(R.string.ad_e_close));
        close.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog opens before any tick here, so after resume the full 3 seconds must pass
        // before the reward is earned.
        find(dialog.getWindow().getDecorView(), activity.getString(R.string.ad_e_retain_resume)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tick(3);
        assertEquals(1, count("reward"));

        // Once the reward is earned, a second click on the same close view closes at once, with no
        // dialog.
        close.performClick();
        assertTrue(events.contains("close"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Advances the paused main looper one second per step, running every task due in that second,
     * so tasks that re-post themselves a second ahead still fire within the loop.
     */
    private void tick(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * Counts exact matches only, so an entry such as "error 402129" is never counted as another
     * event.
     */
    private int count(String event) {
        int n = 0;
        for (String e : events) {
            if (e.equals(event)) n++;
        }
        return n;
    }

    /** The countdown is the bar's second text (after the mute switch). */
    private String countdownText() {
        TextView mute = find(view, activity.getString(R.string.ad_e_mute));
        ViewGroup bar = (ViewGroup) mute.getParent();
        return ((TextView) bar.getChildAt(1)).getText().toString();
    }
}
