/*
 * Tests the dislike dialog built from an AdModel: the Builder shows a list of reasons, a click
 * reports the reason id, closes the dialog, marks the ad blocked and shows a toast. An ad that is
 * already blocked shows only the toast. DislikeAdapter picks a row view type from each item's
 * content.
 */
package com.vivo.ad.dislike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vivo.ad.model.AdModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DislikeDialogTest {
    /**
     * A fresh, set-up activity per test, because JUnit makes a new instance of the class for each
     * test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds an ad with two reasons, the second with a subtitle; blocked sets adConfig.blocked.
     */
    private static AdModel ad(boolean blocked) throws Exception {
        return new AdModel(new JSONObject("{\"id\":\"ad1\",\"adConfig\":{\"blocked\":" + blocked + "},"
                + "\"items\":[{\"id\":\"r1\",\"title\":\"Seen it\"},{\"id\":\"r2\",\"title\":\"Not for me\",\"subtitle\":\"why\"}]}"));
    }

    /**
     * Finds the first ListView depth first, since the dialog's layout nesting is not fixed by the
     * test.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickingAReasonTellsTheListenerAndMarksTheAdDisliked() throws Exception {
        AdModel ad = ad(false);
        List<String> picked = new ArrayList<>();
        new DislikeDialog.Builder(activity).setAdInfo(ad).setSource("reward").setListener(picked::add)
                .showAt(Gravity.BOTTOM, 10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = listIn(dialog.getWindow().getDecorView());
        assertEquals(2, list.getAdapter().getCount());

        // Clicking position 1 picks the second reason, whose id is r2.
        list.performItemClick(null, 1, 1);

        assertEquals(List.of("r2"), picked);
        assertFalse(dialog.isShowing());
        // The pick writes back to the ad's config, so the same ad is blocked afterwards.
        assertTrue(ad.getAdConfig().isBlocked());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aBlockedAdOnlyShowsTheToast() throws Exception {
        // For a blocked ad, no dialog is shown, only a toast.
        new DislikeDialog.Builder(activity).setAdInfo(ad(true)).show();
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void rowsAreCompactInASubListElseByTheirContent() throws Exception {
        DislikeAdapter adapter = new DislikeAdapter(activity);
        AdModel ad = new AdModel(new JSONObject("{\"items\":[{\"id\":\"a\",\"title\":\"A\"},{\"id\":\"b\",\"title\":\"B\","
                + "\"subtitle\":\"s\"},{\"id\":\"c\",\"title\":\"C\",\"children\":[{\"id\":\"c1\",\"title\":\"C1\"}]}]}"));
        adapter.setItems(ad.getItems());
        // The row types are 0 for a title only, 2 with a subtitle and 3 with children.
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(1));
        assertEquals(3, adapter.getItemViewType(2));
        // Showing a child list replaces the rows and makes every row compact, type 1.
        adapter.showCompactList(ad.getItems().get(2).getChildren());
        assertEquals(1, adapter.getCount());
        assertEquals(1, adapter.getItemViewType(0));
    }
}
