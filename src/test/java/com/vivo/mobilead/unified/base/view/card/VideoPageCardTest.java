/*
 * Checks the click routing and countdown bar of three card-bearing video pages: FullScreenAdView,
 * InteractiveAdView and SuperBannerAdView. bind installs an ActionCallback that records each
 * button or background click with its area. It then requires bindAd to throw
 * StringIndexOutOfBoundsException, so the click tests go on with a page whose ad is bound but
 * whose card did not finish.
 */
package com.vivo.mobilead.unified.base.view.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The video pages with an app card. Laying the card out stops where the card is built (its info view parses
 * hidden colours); the ad is bound by then, and the page's click rules and countdown bar run.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPageCardTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own activity and an empty
     * clicks list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> clicks = new ArrayList<>();

    private <T extends BaseAdView> T bind(T page, String adJson) throws Exception {
        page.setActionCallback(new BaseAdView.ActionCallback() {
            public void onButtonClick(AdClickInfo info, int area) { clicks.add("button " + area); }
            public void onBackgroundClick(AdClickInfo info, int area) { clicks.add("background " + area); }
        });
        AdModel ad = new AdModel(new JSONObject(adJson));
        // Requiring this exact exception type makes the test fail both if binding starts to
        // succeed and if it breaks some other way.
        assertThrows("Color.parseColor of the card's hidden colours", StringIndexOutOfBoundsException.class,
                () -> page.bindAd(ad, null, "src", 1, 1, false));
        return page;
    }

    @Test
    public void cardClicksGoToThePageWithTheirArea() throws Exception {
        FullScreenAdView page = bind(new FullScreenAdView(activity), "{\"detail\":{\"clickArea\":\"1\"}}");
        View card = new View(activity);
        // With clickArea "1", the button reports area 0 and the background area 4; after
        // hideContent the same button reports 3, so the area depends on whether the content is
        // hidden.
        page.btnClickListener.onClick(card, new AdClickInfo());
        page.bgClickListener.onClick(card, new AdClickInfo());
        page.hideContent();
        page.btnClickListener.onClick(card, new AdClickInfo());
        assertEquals("[button 0, background 4, button 3]", clicks.toString());
    }

    @Test
    public void backgroundTapsCountOnlyWhenTheAdsClickAreaIsTheWholeCard() throws Exception {
        InteractiveAdView page = bind(new InteractiveAdView(activity), "{\"detail\":{\"clickArea\":\"2\"}}");
        // With clickArea "2", neither a background tap nor a button click with null info reaches
        // the callback, leaving the list empty.
        page.bgClickListener.onClick(new View(activity), new AdClickInfo());
        page.btnClickListener.onClick(new View(activity), null);
        assertEquals("[]", clicks.toString());
    }

    @Test
    public void countdownBarShowsTheSecondsLeftThenOnlyClose() throws Exception {
        SuperBannerAdView page = new SuperBannerAdView(activity);
        // A value of 2500 is shown as "3", so the remainder is rounded up to a whole second rather
        // than truncated.
        page.onCountdown(2500);
        TextView mute = RewardPageHost.find(page, activity.getString(com.vivo.mobad.R.string.ad_e_mute));
        TextView countdown = (TextView) ((android.view.ViewGroup) mute.getParent()).getChildAt(1);
        assertEquals("3", countdown.getText().toString());
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // onDelay(0) hides the countdown text, leaving only the bar's other views.
        page.onDelay(0);
        assertEquals(View.GONE, countdown.getVisibility());
    }
}
