/*
 * Video player listener whose every event has an empty default, so listeners override only the
 * events they need.
 */
package com.vivo.mobilead.video;

/** Player events of an ad video. Each listener takes the events it needs; the others do nothing. */
public interface MediaCallback {
    default void onVideoPrepared() {}

    default void onVideoStart() {}

    default void onVideoPlay() {}

    default void onVideoPause() {}

    default void onVideoResume() {}

    default void onVideoStop() {}

    default void onVideoCompletion() {}

    default void onVideoRendered() {}

    default void onVideoError(int what, int extra, String message) {}

    default void onVideoBuffer(int percent) {}

    default void onNetworkChanged(int state) {}

    /** Playback position (ms); the player calls onProgress, listeners may take it as onVideoProgress. */
    default void onProgress(long position, long duration) {
        // Overriding onProgress without calling this default keeps onVideoProgress from being
        // reached.
        onVideoProgress(position, duration);
    }

    default void onVideoProgress(long position, long duration) {}
}
