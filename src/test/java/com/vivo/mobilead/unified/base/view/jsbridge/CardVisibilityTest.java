/*
 * Checks that an AdWebView card reports visibility changes to its JS page. Once the page registers
 * a callback, attaching the card to a focused, visible window evaluates JavaScript with "VISIBLE",
 * and removing it evaluates JavaScript with "INVISIBLE".
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The H5 card tells the page that registered for it when it goes on and off screen. */
@RunWith(RobolectricTestRunner.class)
public class CardVisibilityTest {

    @Test
    public void removingTheShownCardTellsThePageItIsInvisible() throws Exception {
        // setup() brings the activity to resumed, giving a content root to attach the card to.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        ViewGroup root = controller.get().findViewById(android.R.id.content);
        AdWebView card = new AdWebView(controller.get(), false);
        card.loadAd(new AdModel(new JSONObject("{\"webCardInfo\":{\"url\":\"http://card/1\"}}")), "src");
        ((JsBridge) shadowOf(card).getJavascriptInterface("")).registerVisibilityStateChange("{\"\":\"onVisible\"}");
        root.addView(card, new FrameLayout.LayoutParams(100, 100));
        // Window focus and app visibility are both raised so the card sits on a focused, visible
        // window.
        controller.windowFocusChanged(true);
        root.getViewRootImpl().dispatchAppVisibility(true);
        // Idling runs the queued main-thread work, including the visibility script.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(card).getLastEvaluatedJavascript().contains("\"VISIBLE\""));

        root.removeView(card);
        // Removal is followed by another idle so the invisible notice runs before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        String last = shadowOf(card).getLastEvaluatedJavascript();
        assertTrue(last, last.contains("\"INVISIBLE\""));
    }
}
