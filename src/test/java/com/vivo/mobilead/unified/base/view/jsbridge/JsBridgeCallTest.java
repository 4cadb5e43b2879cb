/*
 * Calls JsBridge entry points with string payloads and records which JsBridgeCallback method runs.
 * Payloads "{}" and "{\"a\":1}" are passed on, "not json" and "{" are not, and once the listener
 * is cleared nothing is reported.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The H5 card's JS bridge: each page call with a JSON payload reaches the card's callback; a payload that
 * is not JSON is dropped. (The name the bridge is exposed under is hidden, so no page reaches it here.)
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeCallTest {

    @Test
    public void jsonCallsReachTheCardAndBadPayloadsAreDropped() {
        final List<String> calls = new ArrayList<>();
        JsBridge bridge = new JsBridge();
        bridge.setListener(new JsBridge.JsBridgeCallback() {
            @Override public void setVideoState2(JsonAdInfo info) { calls.add("videoState"); }
            @Override public void adsConvert2(JsonAdInfo info) { calls.add("convert"); }
            @Override public void requestVideoCallback2(JsonAdInfo info) { calls.add("videoCallback"); }
            @Override public void closeWebview2(JsonAdInfo info) { calls.add("close"); }
            @Override public void registerVideoStateChange2(JsonAdInfo info) { calls.add("videoChange"); }
            @Override public void getAdsData2(JsonAdInfo info) { calls.add("adsData"); }
            @Override public void sendTrack2(JsonAdInfo info) { calls.add("track"); }
            @Override public void registerVisibilityStateChange2(JsonAdInfo info) { calls.add("visibility"); }
        });

        bridge.sendTrack("{}");
        bridge.getAdsData("{\"a\":1}");
        // Both malformed payloads are dropped without throwing, since the test goes on to the next
        // calls.
        bridge.closeWebview("not json");
        bridge.setVideoState("{");
        bridge.registerVisibilityStateChange("{}");
        // After setListener(null), the adsConvert call reaches no callback and does not throw.
        bridge.setListener(null);
        bridge.adsConvert("{}");

        // The entries match the call order without any looper draining, so accepted calls are
        // delivered synchronously.
        assertEquals("[track, adsData, visibility]", calls.toString());
    }
}
