/*
 * Checks how AdTextView drives the TextView inside its RoundedImageTextView. Binding an ad after
 * setting attribute 506010071 to 1, with the text source never set, leaves the text empty. Setting
 * attribute 390232059 to 3 caps the lines at 3 without changing minLines.
 */
package com.vivo.mobilead.unified.base.interaction.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdTextBindingTest {

    @Test
    public void anHtmlTextWhoseSourceWasNeverSetShowsNothing() throws Exception {
        AdTextView view = new AdTextView(new VafContext(RuntimeEnvironment.getApplication()), new ViewCache());
        view.setAttribute(506010071, 1);

        // The ad JSON holds only an id.
        view.bindAd(new AdModel(new JSONObject("{\"id\":\"ad1\"}")));

        assertEquals("", textIn(AdTextView.nativeOf(view)).getText().toString());
    }

    @Test
    public void maxLinesCapsTheLinesWithoutForcingThem() throws Exception {
        AdTextView view = new AdTextView(new VafContext(RuntimeEnvironment.getApplication()), new ViewCache());
        TextView text = textIn(AdTextView.nativeOf(view));
        // Recorded before the change so the check below can prove it stays the same.
        int minLines = text.getMinLines();

        view.setAttribute(390232059, 3); // maxLines

        assertEquals(3, text.getMaxLines());
        assertEquals(minLines, text.getMinLines());
    }

    /**
     * Returns the first TextView child, or null when there is none.
     */
    private static TextView textIn(RoundedImageTextView text) {
        for (int i = 0; i < text.getChildCount(); i++) {
            if (text.getChildAt(i) instanceof TextView) {
                return (TextView) text.getChildAt(i);
            }
        }
        return null;
    }
}
