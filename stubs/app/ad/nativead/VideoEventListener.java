package app.ad.nativead;

import errors.VideoError;

/** Stand-in for the GDT SDK's express-ad video listener (renamed into this package). */
public interface VideoEventListener {
    void onVideoInit(VideoPlayer player);

    void onVideoLoading(VideoPlayer player);

    void onVideoReady(VideoPlayer player, long duration);

    void onVideoStart(VideoPlayer player);

    void onVideoPause(VideoPlayer player);

    void onVideoComplete(VideoPlayer player);

    void onVideoError(VideoPlayer player, VideoError error);

    void onVideoPageOpen(VideoPlayer player);

    void onVideoPageClose(VideoPlayer player);

    void onVideoCached(VideoPlayer player);
}
