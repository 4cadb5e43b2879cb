/*
 * Checks three click paths. ClickReporter.report copies the clicked view and, only when no bounds
 * are recorded yet, its alpha and bounds into an AdClickInfo. AdWidgetClickListener forwards a
 * click between its callback names, so a listener that overrides any one of them receives it.
 * AdJumpUtils.bindClick routes title and card clicks to the button when the ad's detail sets
 * clickArea to "1".
 */
package com.vivo.mobilead.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.ClickReporter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Click-info records: how a click is built, completed from its view, and delivered under any listener name. */
@RunWith(RobolectricTestRunner.class)
public class ClickInfoRecordTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void reporterFillsViewLooksOnlyWhereUnset() {
        FrameLayout parent = new FrameLayout(context);
        View view = new View(context);
        view.setAlpha(0.5f);
        parent.addView(view, new FrameLayout.LayoutParams(40, 30));
        // Laying out both views gives the child real bounds to record: 40 × 30 at (10, 20) inside
        // its parent.
        parent.layout(0, 0, 100, 100);
        view.layout(10, 20, 50, 50);

        AdClickInfo info = new AdClickInfo();
        ClickReporter.report(view, info);
        assertSame(view, info.getView());
        // Alpha 0.5 is recorded as the whole percentage 50, both as a number and as text.
        assertEquals(50, info.viewAlpha);
        assertEquals("50", info.alphaText);
        assertNotNull(info.viewBounds);

        AdClickInfo measured = new AdClickInfo();
        measured.viewBounds = "kept";
        ClickReporter.report(view, measured);
        assertEquals("kept", measured.viewBounds);
        // With bounds already set, report still records the view but neither fills the bounds nor
        // the alpha, which stays at -1.
        assertEquals(-1, measured.viewAlpha);
    }

    @Test
    public void listenerOverridingAnyNameGetsTheClick() {
        final AdClickInfo[] got = new AdClickInfo[2];
        AdWidgetClickListener widget = new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View v, AdClickInfo i) {
                got[0] = i;
            }
        };
        AdWidgetClickListener card = new AdWidgetClickListener() {
            @Override
            public void onAdWidgetClick(View v, AdClickInfo i) {
                got[1] = i;
            }
        };
        AdClickInfo info = new AdClickInfo();
        // onClick reaches the override of onWidgetClick.
        widget.onClick(null, info);
        // onWidgetClick reaches the override of onAdWidgetClick.
        card.onWidgetClick(null, info);
        assertSame(info, got[0]);
        assertSame(info, got[1]);
    }

    @Test
    public void wholeCardClickAreaMakesTitleActAsButton() throws Exception {
        final int[] clicks = {0};
        View button = new View(context);
        button.setOnClickListener(v -> clicks[0]++);
        TextView title = new TextView(context);
        FrameLayout card = new FrameLayout(context);

        AdModel ad = new AdModel(new JSONObject("{\"detail\":{\"clickArea\":\"1\"}}"));
        AdJumpUtils.bindClick(context, ad, title, "t", button, card);
        title.performClick();
        card.performClick();
        // With clickArea "1", clicks on the title and on the card each run the button's listener
        // once, giving 2.
        assertEquals(2, clicks[0]);

        TextView plainTitle = new TextView(context);
        AdJumpUtils.bindClick(context, new AdModel(new JSONObject("{\"detail\":{}}")), plainTitle, "t", button, null);
        plainTitle.performClick();
        // Without clickArea, a title click does not reach the button, and a null card is accepted.
        assertEquals(2, clicks[0]);
    }
}
