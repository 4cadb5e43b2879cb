package app.ad.nativead;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the GDT SDK's express ad view (renamed into this package). The SDK is not here:
 * its loader answers "no ad", so no player is ever made by it; this view shows nothing and plays nothing.
 */
public class VideoPlayer extends FrameLayout {

    public VideoPlayer(Context context) {
        super(context);
    }

    public void setPrice(int price) {
    }

    /** Renders the ad; nothing to render here. */
    public void start() {
    }

    /** Starts the ad's video; there is none here. */
    public void startPlay() {
    }

    /** Nothing plays here, so the listener is never told. */
    public void setVideoListener(VideoEventListener listener) {
    }

    public void destroy() {
        removeAllViews();
    }
}
