/*
 * Wraps a VideoView under a cover ImageView in one FrameLayout, which serves as the element's
 * native view. The caller sets the id, cover, callback and flags, then calls load(). Once the
 * player is prepared, the mute state and start position are applied and, with autoPlay, start()
 * runs. From start() on, a main-thread Runnable posts itself every PROGRESS_MS and reports the
 * position while the video plays; pause, completion, error and stop remove it. lastPosition
 * decides whether a start counts as a resume.
 */
package com.vivo.mobilead.unified.base.interaction.view;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.video.MediaCallback;

import java.io.File;

/**
 * Template element playing the ad's video (an Android VideoView over its cover image). The video is the cached
 * file of its id (FileCache), else the id taken as its address. It tells its MediaCallback the player's events
 * and, while playing, the position once a second.
 */
public class AdVideoView extends NativeViewBase {
    private static final long PROGRESS_MS = 1000L;

    private final FrameLayout frame;
    private final VideoView player;
    private final ImageView cover;
    /**
     * Main-looper handler, so progress ticks run on the UI thread, where the VideoView may be
     * read.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaCallback callback;
    /**
     * Only known after onPrepared. applyMute needs it, so a mute set earlier is applied then.
     */
    private MediaPlayer mediaPlayer;
    private String videoId;
    private String coverUrl;
    private boolean muted;
    private boolean autoPlay;
    private boolean controlEnabled = true;
    private long startPosition;
    /**
     * Updated by each progress tick and by pause; a nonzero value turns the next start into a
     * resume.
     */
    private long lastPosition;
    /**
     * loadTime stays 0 until the first prepare. A load at 5000 ms and a prepare at 5120 ms give
     * 120.
     */
    private long loadStart;
    private long loadTime;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player.isPlaying()) {
                lastPosition = player.getCurrentPosition();
                if (callback != null) callback.onProgress(lastPosition, player.getDuration());
            }
            // Reposts itself whether or not the video is playing, so ticks continue until
            // removeCallbacks is called.
            handler.postDelayed(this, PROGRESS_MS);
        }
    };

    public AdVideoView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        frame = new FrameLayout(context.forViewConstruction());
        player = new VideoView(context.forViewConstruction());
        cover = new ImageView(context.forViewConstruction());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(player, new FrameLayout.LayoutParams(-1, -1));
        // Added after the player, so the cover draws on top and hides the video until it is made
        // GONE.
        frame.addView(cover, new FrameLayout.LayoutParams(-1, -1));
        __mNative = frame;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                loadTime = SystemClock.elapsedRealtime() - loadStart;
                applyMute();
                if (startPosition > 0) player.seekTo((int) startPosition);
                if (callback != null) callback.onVideoPrepared();
                if (autoPlay) start();
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && callback != null) callback.onVideoRendered();
                return false;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progress);
                if (callback != null) callback.onVideoCompletion();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progress);
                if (callback != null) callback.onVideoError(what, extra, "");
                // Returning true marks the error handled, so VideoView shows no error dialog of
                // its own and does not call the completion listener.
                return true;
            }
        });
    }

    public void setVideoCallback(MediaCallback callback) { this.callback = callback; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    public void setStartPosition(long position) { this.startPosition = position; }

    /** Without controls the user can't seek or pause the video. */
    public void setControlEnabled(boolean enabled) {
        controlEnabled = enabled;
        // Turning controls back on adds no controller; setProgressVisible(true) must follow.
        if (!enabled) player.setMediaController(null);
    }

    /** The player's progress bar (with its controls), where controls are allowed. */
    public void setProgressVisible(boolean visible) {
        player.setMediaController(visible && controlEnabled ? new MediaController(frame.getContext()) : null);
    }

    public void setMute(boolean muted) {
        this.muted = muted;
        applyMute();
    }

    /** Opens the video (the cover shows until it plays). */
    public void load() {
        if (!TextUtils.isEmpty(coverUrl)) cover.setImageBitmap(FileCache.getInstance().getBitmap(coverUrl));
        cover.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(videoId)) {
            // With an empty id the error is reported and the player is left untouched, so no
            // prepare follows.
            if (callback != null) callback.onVideoError(0, 0, "");
            return;
        }
        String path = FileCache.getInstance().getCachePath(videoId);
        loadStart = SystemClock.elapsedRealtime();
        // Uses the cached file when getCachePath returns a path, otherwise videoId itself parsed
        // as a URI.
        player.setVideoURI(TextUtils.isEmpty(path) ? Uri.parse(videoId) : Uri.fromFile(new File(path)));
    }

    public void start() {
        // Read before player.start(): after a pause at 8000 ms, lastPosition 8000 makes this a
        // resume. stop() keeps lastPosition, so a start after it also counts as a resume.
        boolean resumed = lastPosition > 0;
        player.start();
        // Removing first keeps a single pending tick however often start is called; the first
        // report comes one second later.
        handler.removeCallbacks(progress);
        handler.postDelayed(progress, PROGRESS_MS);
        if (callback != null) {
            if (resumed) callback.onVideoResume(); else callback.onVideoStart();
        }
    }

    public void play() {
        start();
    }

    public void pause() {
        // Pausing a video that isn't playing does nothing and sends no onVideoPause.
        if (!player.isPlaying()) return;
        lastPosition = player.getCurrentPosition();
        player.pause();
        handler.removeCallbacks(progress);
        if (callback != null) callback.onVideoPause();
    }

    public void stop() {
        handler.removeCallbacks(progress);
        player.stopPlayback();
        // Cleared so applyMute does nothing until the next prepare; no callback is told of the
        // stop.
        mediaPlayer = null;
    }

    /** Playback has begun: the cover goes. */
    public void onPlayStarted() {
        // Nothing in this class hides the cover; it stays over the video until this is called.
        cover.setVisibility(View.GONE);
    }

    /** Playback failed for good: the cover shows again. */
    public void showErrorView() {
        cover.setVisibility(View.VISIBLE);
    }

    public int getCurrentPosition() { return player.getCurrentPosition(); }
    public int getDuration() { return player.getDuration(); }
    public long getLastPosition() { return lastPosition; }
    public long getLoadTime() { return loadTime; }

    private void applyMute() {
        if (mediaPlayer != null) {
            // Sets the same volume on both channels: 0 mutes, 1 is the player's full volume.
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }
}
