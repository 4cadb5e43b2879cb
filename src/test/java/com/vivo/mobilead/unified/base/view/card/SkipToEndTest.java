/*
 * Tests RewardVideoView2, built with 3 as its third argument and bound to an ad whose
 * materialStyle 6 sets bits 1 and 2 (2 + 4). The first quit or the video's end moves the page to
 * its end label without leaving, and the following onCloseClick closes and finishes the activity.
 * label locates the end label among the page's direct children.
 */
package com.vivo.mobilead.unified.base.view.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.vivo.mobad.R;
import com.vivo.mobilead.unified.base.view.clickview.AdLabelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The skip-to-end variant (material style bit 1: skip, bit 2: end label): quitting from the retain dialog, or
 * closing once rewarded, ends the video in place (the end label shows) instead of leaving; the next close leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class SkipToEndTest extends RewardPageHost {
    private static final String AD = "{\"detail\":{\"materialStyle\":6},\"landingUrl\":\"https://example.com/land\"}";

    @Test
    public void quitFromTheRetainDialogSkipsToTheEndThenCloseLeaves() throws Exception {
        RewardVideoView2 view = bind(new RewardVideoView2(activity, holder(), 3), AD);
        view.onCloseClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        find(dialog.getWindow().getDecorView(), activity.getString(R.string.ad_e_retain_quit)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After quit the activity is still running; the events checked below show that quit
        // recorded nothing.
        assertFalse(activity.isFinishing());
        assertTrue(label(view).getVisibility() == View.VISIBLE);
        view.onCloseClick();
        // The list holds only close, so neither quitting nor skipping to the end produced a
        // reward.
        assertEquals("[close]", events.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoEndShowsTheEndLabelWithTheReward() throws Exception {
        RewardVideoView2 view = bind(new RewardVideoView2(activity, holder(), 3), AD);
        view.videoCallback.onVideoCompletion();
        // Here completion is recorded before reward, the reverse of the order RewardVideoView
        // gives.
        assertEquals("[completion, reward]", events.toString());
        assertTrue(label(view).getVisibility() == View.VISIBLE);
        // getNextStartedActivity returns null when no intent was started.
        assertNull("no landing page while the end label shows", shadowOf(activity).getNextStartedActivity());
        view.onCloseClick();
        assertEquals("rewarded and ended: the close leaves", "[completion, reward, close]", events.toString());
    }

    /**
     * Searches only direct children, so an AdLabelView nested deeper would not be found and the
     * test would fail with the AssertionError.
     */
    private static AdLabelView label(RewardVideoView2 view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof AdLabelView) return (AdLabelView) view.getChildAt(i);
        }
        throw new AssertionError("no end label");
    }
}
