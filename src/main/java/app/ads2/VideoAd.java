/*
 * Video ad contract: init, set source, title and VideoCallback, play a URL, pause, resume and
 * cancel.
 */
package app.ads2;

import listeners.VideoCallback;

public interface VideoAd {
    void init();
    void playUrl(String url);
    void pausePlayback();
    void setSource(String source);
    void resume();
    void setCallback(VideoCallback listener);
    void cancel();
    void setTitle(String title);
}
