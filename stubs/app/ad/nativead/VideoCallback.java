/*
 * Stand-in for the outside ad SDK's video (media) listener of a native ad (its API moved into this
 * package).
 */
package app.ad.nativead;

import errors.VideoError;

public interface VideoCallback {

    void onVideoInit();

    void onVideoReady();

    void onVideoLoading();

    void onVideoLoaded(int duration);

    void onVideoError(VideoError error);

    void onVideoClicked();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoStop();

    void onVideoCompleted();
}
