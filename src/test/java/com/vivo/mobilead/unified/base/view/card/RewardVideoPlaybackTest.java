/*
 * Drives RewardVideoView through the reward flow. Progress reports decide when the reward fires
 * and when a stalled video ends in error, and completion rewards, opens the landing page and
 * closes. Template clicks either open the ad or let the page take them, and a tap on a click
 * element counts once. A close with confirmation shows a dialog first. Each test builds the view
 * with bind from RewardPageHost and an ad JSON, then checks events, the page callbacks in the
 * order they came.
 */
package com.vivo.mobilead.unified.base.view.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.mobad.R;
import com.vivo.mobilead.util.AdClickHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The reward video from a template. The renderer stand-in builds a template without named nodes (their names are
 * hidden), so no video node ever gets the page's MediaCallback; the tests give the page the player's events the
 * video node would pass on, and take the page's template clicks as the interactive element gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoPlaybackTest extends RewardPageHost {
    @Test
    public void rewardComesAtTheRewardTimeAndAStalledVideoEndsWithAnError() throws Exception {
        // rewardSeconds 3 in adConfig sets the reward time.
        RewardVideoView view = bind(new RewardVideoView(activity, holder(), 0), "{\"adConfig\":{\"rewardSeconds\":3}}");
        // Progress runs from 1 s to 5 s of a 10 s video; the reward fires once on passing 3 s and
        // not again at 4 or 5.
        for (int second = 1; second <= 5; second++) {
            view.videoCallback.onProgress(second * 1000L, 10000L);
        }
        assertEquals("[reward]", events.toString());
        // Four more reports at the same 5000 ms position do not yet count as a stall.
        for (int tick = 0; tick < 4; tick++) {
            view.videoCallback.onProgress(5000L, 10000L);
        }
        assertEquals("still within the check interval", "[reward]", events.toString());
        // The fifth unchanged report ends playback with error 40221.
        view.videoCallback.onProgress(5000L, 10000L);
        assertEquals("[reward, error 40221]", events.toString());
    }

    @Test
    public void completionRewardsOpensTheLandingPageAndCloses() throws Exception {
        RewardVideoView view = bind(new RewardVideoView(activity, holder(), 0), "{\"landingUrl\":\"https://example.com/land\"}");
        // Completion alone, with no progress before it, gives the reward, then the completion and
        // close events, and finishes the activity.
        view.videoCallback.onVideoCompletion();

        assertEquals("[reward, completion, close]", events.toString());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/land", opened.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void templateClickOpensTheAdOrLetsThePageTakeIt() throws Exception {
        RewardVideoView view = bind(new RewardVideoView(activity, holder(), 0), "{\"landingUrl\":\"https://example.com/land\"}");
        // A plain view click with a landing URL opens it and records JUMP_LANDING_PAGE.
        view.onViewClick(null, false, "", 10, 20, 1, 2);
        assertEquals(AdClickHelper.JUMP_LANDING_PAGE, view.jumpResult);
        assertEquals("https://example.com/land", shadowOf(activity).getNextStartedActivity().getDataString());

        // Clearing the recorded events lets the second case's events be checked on their own.
        events.clear();
        view = bind(new RewardVideoView(activity, holder(), 0),
                "{\"detailPage\":true,\"landingUrl\":\"https://example.com/land\",\"appInfo\":{\"packageName\":\"com.example.app\"}}");
        // With detailPage and a package name, the page handles the gesture click itself: it opens
        // the market details URI, reports JUMP_INTERCEPTED and records one click.
        view.onGestureClick(null, false, "", 1, 2.5, 10, 20, 1, 2);
        assertEquals("the page opens the app's detail page itself", AdClickHelper.JUMP_INTERCEPTED, view.jumpResult);
        assertEquals("market://details?id=com.example.app", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("[click]", events.toString());
    }

    @Test
    public void aTapOnAClickElementCountsOneClick() throws Exception {
        RewardVideoView view = bind(new RewardVideoView(activity, holder(), 0), "{\"landingUrl\":\"https://example.com/land\"}");
        // The video is marked prepared before the tap.
        view.videoCallback.onVideoPrepared();
        EventData tap = new EventData();
        tap.mVB = new ViewBase(null, null) { { mAction = ""; } }; // the click action's name is hidden: "" here
        tap.mView = view;
        tap.mContainer = new TemplateView(activity, new VafContext(activity));
        // process handles the tap as a template click and records exactly one click.
        view.process(tap);
        assertEquals("[click]", events.toString());
    }

    @Test
    public void confirmOnCloseAsksBeforeClosingAndQuitCloses() throws Exception {
        // With flags 8 in adConfig, a close click asks for confirmation instead of closing, as the
        // asserts below show.
        RewardVideoView view = bind(new RewardVideoView(activity, holder(), 0), "{\"adConfig\":{\"flags\":8}}");
        view.onCloseClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(events.contains("close"));

        // Finds the quit button by its text and clicks it; idling the main looper lets posted work
        // run before the close is checked.
        find(dialog.getWindow().getDecorView(), activity.getString(R.string.ad_e_retain_quit)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[close]", events.toString());
        assertTrue(activity.isFinishing());
    }
}
