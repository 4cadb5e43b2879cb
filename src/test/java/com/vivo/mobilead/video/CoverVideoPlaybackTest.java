/*
 * Plays an AdVideoView whose ad sets videoDuration 2, recording every MediaCallback event in
 * order. The duration is reported in milliseconds, so 2 becomes 2000. Playback then reports a
 * start, one progress tick per elapsed second, and completion when the position reaches the
 * duration. After that the view is no longer playing.
 */
package com.vivo.mobilead.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.vivo.ad.model.AdModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The cover-image video: once playing it ticks its position every second to the callback and completes
 * at the ad's video duration. (It starts when its cover bitmap arrives, which the hidden gif suffix of
 * the image loader never lets happen here, so the test starts the playback itself.)
 */
@RunWith(RobolectricTestRunner.class)
public class CoverVideoPlaybackTest {

    @Test
    public void playsTicksAndCompletesAtTheAdsDuration() throws Exception {
        AdVideoView video = new AdVideoView(RuntimeEnvironment.getApplication());
        // Only detail.videoDuration is set; getDuration reads it and scales it to milliseconds.
        video.setAdModel(new AdModel(new JSONObject("{\"detail\":{\"videoDuration\":2}}")));
        final List<String> events = new ArrayList<>();
        video.setMediaCallback(new MediaCallback() {
            @Override
            public void onVideoStart() {
                events.add("start");
            }

            @Override
            public void onVideoProgress(long position, long duration) {
                events.add(position + "/" + duration);
            }

            @Override
            public void onVideoCompletion() {
                events.add("complete");
            }
        });
        assertEquals(2000, video.getDuration());

        video.startPlayback();
        // Ten seconds of wall time cap the wait, well past the two-second clip, so a stalled
        // player fails the assertion instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains("complete") && System.currentTimeMillis() < end) {
            // Each round runs whatever has been posted to the main looper so far, and the sleep
            // lets real time pass before the next round.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        // With 2000 ms, ticks arrive at 0 and 1000; at 2000 completion comes instead of a third
        // tick.
        assertEquals("[start, 0/2000, 1000/2000, complete]", events.toString());
        assertFalse(video.isPlaying());
        // The position is checked as at least the duration, so it may pass 2000 by the time
        // playback stops.
        assertTrue(video.getCurrentPosition() >= 2000);
    }
}
