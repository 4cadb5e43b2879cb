/*
 * A process-wide singleton holds at most one MediaPlayer. playBackgroundMusic releases the current
 * player before it prepares the next one. Pause and resume act on that player and on the mIsPaused
 * flag, which ismIsPaused reports.
 */
package com.galdavik.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays the background music from an asset file, looped or once; pause and resume keep the position.
 */
public class BgMusicPlayer {

    private static BgMusicPlayer sInstance;

    private final Context mContext;
    private MediaPlayer mPlayer;
    private boolean mIsPaused;

    private BgMusicPlayer(Context context) {
        mContext = context;
    }

    public static synchronized BgMusicPlayer getInstance(Context context) {
        if (sInstance == null) {
            // Stores the application context, so the singleton keeps no Activity alive; the
            // context of the first caller is the one kept.
            sInstance = new BgMusicPlayer(context.getApplicationContext());
        }
        return sInstance;
    }

    public void playBackgroundMusic(String assetName, boolean loop) {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        MediaPlayer player = new MediaPlayer();
        try (AssetFileDescriptor fd = mContext.getAssets().openFd(assetName)) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setLooping(loop);
            // prepare() is synchronous, so this call blocks until the asset is ready. openFd fails
            // with an IOException for a compressed asset; on such a failure the new player is
            // released and mPlayer stays null, so nothing plays.
            player.prepare();
            player.start();
            mPlayer = player;
            mIsPaused = false;
        } catch (IOException e) {
            player.release();
            Log.w("BgMusicPlayer", "cannot play " + assetName, e);
        }
    }

    public void pauseBackgroundMusic() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        mIsPaused = true;
    }

    public void resumeBackgroundMusic() {
        // Resumes only a player that exists and was paused; the flag is cleared either way.
        if (mPlayer != null && mIsPaused) {
            mPlayer.start();
        }
        mIsPaused = false;
    }

    public boolean ismIsPaused() {
        return mIsPaused;
    }
}
