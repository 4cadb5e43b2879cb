/*
 * Checks that AdWebView.loadAd loads the ad's landingUrl, read back from the shadow's last loaded
 * URL.
 */
package com.vivo.mobilead.unified.base.view.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.vivo.ad.model.AdModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LightComponentPageTest {

    @Test
    public void loadingAnAdOpensItsPage() throws Exception {
        AdWebView view = new AdWebView(RuntimeEnvironment.getApplication());

        // The second argument is not what gets loaded; only landingUrl is.
        view.loadAd(new AdModel(new JSONObject("{\"landingUrl\":\"http://ad/page\"}")), "http://report");

        assertEquals("http://ad/page", shadowOf(view).getLastLoadedUrl());
    }
}
