/*
 * A FrameLayout that holds an ad's views together with the MediaListener for its video events;
 * destroy empties it.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** The view of a native express ad that the host puts on screen; video ads report to the host's MediaListener. */
public class VivoNativeExpressView extends FrameLayout {
    /**
     * Null until the host sets it; subclasses read it directly because it is protected.
     */
    protected MediaListener mediaListener;

    public VivoNativeExpressView(Context context, AttributeSet attrs, IBidding bidding) {
        super(context, attrs);
    }

    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    /** Releases the ad; subclasses free their player. */
    public void destroy() {
        // Removing the children detaches the ad's views; an override that skips super keeps them
        // attached.
        removeAllViews();
    }
}
