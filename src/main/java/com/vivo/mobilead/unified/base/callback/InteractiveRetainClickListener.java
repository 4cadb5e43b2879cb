/*
 * The dialog passes the click's details with the code of the chosen action.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.AdClickInfo;

/** A choice in the retain dialog that leaves the video: 503 go to the ad, 505 install, 504 quit. */
public interface InteractiveRetainClickListener {
    void onInteractiveClick(AdClickInfo clickInfo, int type);
}
