/*
 * Robolectric tests of the ad complaint sheet. Built over an Activity, it shows at once, lists any
 * link buttons before a complaint button and a final cancel button, and reports the ad id when the
 * complaint is chosen. Built on a context that isn't an Activity, it creates neither a dialog nor
 * a layout. labels reads back the texts of the sheet's TextView children in order.
 */
package app.ads.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import adconfig.BinderBase;
import adreport.AdFeedbackReporter;
import adtracking.AdEventTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdComplaintSheetTest {

    private static List<String> labels(AdFeedbackDialog sheet) {
        List<String> labels = new ArrayList<>();
        // Children that aren't TextViews are skipped, so the list holds only button labels.
        for (int i = 0; i < sheet.layout.getChildCount(); i++) {
            if (sheet.layout.getChildAt(i) instanceof TextView) {
                labels.add(((TextView) sheet.layout.getChildAt(i)).getText().toString());
            }
        }
        return labels;
    }

    @Test
    public void theSheetShowsOverTheActivityAndFilesAComplaint() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdFeedbackDialog sheet = new AdFeedbackDialog(activity, new BinderBase("ad-7"));
        assertTrue(sheet.dialog.isShowing());
        // With no link labels set, only the complaint and cancel entries appear.
        assertEquals(List.of("投诉此广告", "取消"), labels(sheet));

        // Child 0 is the complaint button here; clicking it both dismisses the sheet and reports
        // the ad.
        sheet.layout.getChildAt(0).performClick();
        assertFalse(sheet.dialog.isShowing());
        // Only the last entry is checked, because the reporter's and tracker's lists keep entries
        // across tests.
        assertEquals("ad-7", AdFeedbackReporter.getInstance().reported.get(AdFeedbackReporter.getInstance().reported.size() - 1));
        assertEquals("ad-7", AdEventTracker.reportedAdIds.get(AdEventTracker.reportedAdIds.size() - 1));
    }

    @Test
    public void linkPairsBecomeButtonsAndCancelOnlyCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdFeedbackDialog sheet = new AdFeedbackDialog(activity, new BinderBase("ad-8"));
        // Read as label/url pairs: the pair with an empty label and the unpaired trailing "odd"
        // are dropped, which leaves one link button.
        sheet.buttonLabels = new String[]{"Why this ad", "https://example.invalid/why", "", "https://x", "odd"};
        // show rebuilds the buttons from buttonLabels, putting the link button before the
        // complaint and cancel entries.
        sheet.show();
        assertEquals(List.of("Why this ad", "投诉此广告", "取消"), labels(sheet));
        sheet.layout.getChildAt(0).performClick();
        // Clicking a link button records its url with the tracker.
        assertEquals("https://example.invalid/why", AdEventTracker.clickedUrls.get(AdEventTracker.clickedUrls.size() - 1));

        // The count is taken before cancel so the test can show that cancel files no complaint.
        int reports = AdEventTracker.reportedAdIds.size();
        sheet.show();
        // The last child is the cancel button.
        sheet.layout.getChildAt(sheet.layout.getChildCount() - 1).performClick();
        assertFalse(sheet.dialog.isShowing());
        assertEquals(reports, AdEventTracker.reportedAdIds.size());
    }

    @Test
    public void withoutAnActivityNothingIsShown() {
        // The application context isn't an Activity, so the constructor leaves dialog and layout
        // null.
        AdFeedbackDialog sheet = new AdFeedbackDialog(RuntimeEnvironment.getApplication(), new BinderBase("ad-9"));
        assertNull(sheet.dialog);
        assertNull(sheet.layout);
        // dismiss has to cope with the null dialog; the test passes if it doesn't throw.
        sheet.dismiss();
    }
}
