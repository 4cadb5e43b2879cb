/*
 * Builds a small view tree in a Robolectric activity and checks ViewHelper's diagnostics for one
 * target view. The card holds the button, then a cover added after it that overlaps its top-left
 * corner, then a view placed well to the right. A forced measure and layout give every view real
 * bounds before the checks. Alpha is reported as a whole percent, and only the overlapping view
 * drawn above the target counts as covering it. An invisible ancestor makes the target invisible
 * too.
 */
package com.vivo.mobilead.util.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Visibility diagnostics of a clicked ad view: its alpha, what covers it and whether it can be seen. */
@RunWith(RobolectricTestRunner.class)
public class ViewVisibilityDiagnosticsTest {

    @Test
    public void reportsAlphaCoveringSiblingsAndHiddenAncestors() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        FrameLayout card = new FrameLayout(activity);
        TextView button = new TextView(activity);
        View cover = new View(activity);
        View beside = new View(activity);
        card.addView(button, new FrameLayout.LayoutParams(100, 50));
        // Added after the button, so FrameLayout draws it on top; 60 by 60 at the origin overlaps
        // the button's 100 by 50.
        card.addView(cover, new FrameLayout.LayoutParams(60, 60));
        FrameLayout.LayoutParams besideParams = new FrameLayout.LayoutParams(40, 40);
        // At x 300 this 40-pixel view spans 300 to 340, clear of the button's 0 to 100.
        besideParams.leftMargin = 300;
        card.addView(beside, besideParams);
        root.addView(card);
        activity.setContentView(root);
        // Explicit measure and layout pin the root to 480 by 800, so the bounds compared below
        // exist without waiting for a layout pass.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);

        button.setAlpha(0.5f);
        // Alpha 0.5 is reported as 50.
        assertEquals(50, ViewHelper.getAlphaPercent(button));
        JSONArray covering = ViewHelper.collectOverlappingViewsJson(button);
        int coveringViews = 0;
        for (int i = 0; i < covering.length(); i++) {
            // Entries without a View key are left out of the count.
            coveringViews += covering.optJSONObject(i).has("View") ? 1 : 0;
        }
        assertEquals("only the view drawn over the button covers it", 1, coveringViews);
        // The chain text starts with the target's own class name.
        assertTrue(ViewHelper.buildViewChainInfo(button).startsWith("TextView"));

        assertTrue(ViewHelper.isFullyVisible(button));
        assertEquals(View.VISIBLE, ViewHelper.getEffectiveVisibility(button));
        // Only the parent card is hidden and the button itself is still VISIBLE, yet both checks
        // now follow the ancestor.
        card.setVisibility(View.INVISIBLE);
        assertFalse(ViewHelper.isFullyVisible(button));
        assertEquals(View.INVISIBLE, ViewHelper.getEffectiveVisibility(button));
        // A null view gives -1 instead of throwing.
        assertEquals(-1, ViewHelper.getAlphaPercent(null));
    }
}
