/*
 * Builds an AdModel with one float layer queued under key 2, binds it to a FloatLayerView, and
 * starts the speedup with a recording SpeedupController. It then polls the main looper until the
 * queue is empty. The checks show that a layer without its material cached is removed from the
 * queue without being shown: no config info, no children, the video still visible, and no pause or
 * resume.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.endingcard.SpeedupController;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.FloatLayerConfig;

import java.util.LinkedList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Float layers over a reward video: once started, the view asks every second for the layer due; a layer
 * whose animation is not in the material cache is dropped, nothing is shown and the video stays as it is.
 * (A cached layer can't be shown here: the file cache can't open, its charset name being hidden.)
 */
@RunWith(RobolectricTestRunner.class)
public class FloatLayerSpeedupTest {
    private static final String LAYER = "{\"id\":\"layer-1\",\"materialId\":\"layer-1\",\"type\":3,\"position\":2,"
            + "\"showTime\":0,\"endTime\":1500,\"holdable\":true,"
            + "\"contentTemplate\":{\"right\":100,\"bottom\":60},\"positionTemplate\":{\"right\":200,\"bottom\":80}}";

    @Test
    public void layerWithoutCachedMaterialIsDropped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // flags 4 in detail together with the floatLayers map keyed "2" is what fills
        // getFloatLayerQueues().get(2) below.
        AdModel ad = new AdModel(new JSONObject("{\"detail\":{\"flags\":4},\"floatLayers\":{\"2\":[" + LAYER + "]}}"));
        LinkedList<FloatLayerConfig> queue = ad.getFloatLayerQueues().get(2);
        // The parsed layer counts as ready, so its later removal comes from the material check,
        // not from the config.
        assertTrue(queue.get(0).isReady());

        FloatLayerView view = new FloatLayerView(activity, false);
        View video = new View(activity);
        // Binding with three null arguments is enough for startSpeedup to run its checks.
        view.bind(ad, null, null, null);
        final StringBuilder paused = new StringBuilder();
        view.startSpeedup(new SpeedupController() {
            @Override public void pause() { paused.append("pause"); }
            @Override public void resume() { paused.append("resume"); }
        }, false, video);

        // The loop waits on real time with Thread.sleep while draining the looper, and stops once
        // the queue is empty or after 3 seconds.
        long end = System.currentTimeMillis() + 3000;
        while (!queue.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        // An empty queue with no config info and no children shows the layer was taken off without
        // being shown.
        assertTrue(queue.isEmpty());
        assertNull(view.getFloatLayerConfigInfo());
        assertEquals(0, view.getChildCount());
        assertEquals(View.VISIBLE, video.getVisibility());
        // An empty string means the controller was never asked to pause or resume.
        assertEquals("", paused.toString());
    }
}
