/*
 * All methods are abstract, so an implementer must handle each of them. onAdClick and
 * onButtonClick carry the click's AdClickInfo; the rest carry nothing.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.AdClickInfo;

/** The controls over a full-screen video (RetainView) tell the video view what the user did. */
public interface VideoControlListener {
    void onReady();

    /** Leave the page. */
    void onClose();

    void onMuteClick();

    /** The retain dialog went away: play on. */
    void onVideoResume();

    void onResumePlay();

    /** A dialog came up over the video. */
    void onVideoPause();

    /** The close button was tapped. */
    void onCloseClick();

    void onAdClick(AdClickInfo clickInfo);

    void onButtonClick(AdClickInfo clickInfo);
}
