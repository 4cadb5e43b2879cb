/*
 * Presses the music switch twice through BgMusicManager.openMusicSw and checks that the
 * BgMusicPlayer singleton's paused flag flips each time and that the callback is told the new
 * state.
 */
package com.galdavik.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BgMusicSwitchTest {

    @Test
    public void theMusicButtonTurnsTheMusicOffThenOnAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BgMusicPlayer player = BgMusicPlayer.getInstance(activity);
        // The start state is read, not assumed, so the test holds whether or not the player starts
        // paused.
        boolean pausedBefore = player.ismIsPaused();
        List<Boolean> told = new ArrayList<>();

        // Each call toggles the pause state and passes the callback a boolean that is true when
        // music now plays.
        BgMusicManager.openMusicSw(told::add);
        assertEquals(!pausedBefore, player.ismIsPaused());
        BgMusicManager.openMusicSw(told::add);
        assertEquals(pausedBefore, player.ismIsPaused());

        // the button is told "playing" exactly when the music was paused before the click
        assertEquals(List.of(pausedBefore, !pausedBefore), told);
    }
}
