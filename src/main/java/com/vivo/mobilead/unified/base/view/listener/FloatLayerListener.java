/*
 * A single callback through which a float layer hands the host both the view and the click details
 * of a gesture it accepted.
 */
package com.vivo.mobilead.unified.base.view.listener;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/** Gets the swipe or shake a float layer accepted as an interaction with the ad. */
public interface FloatLayerListener {
    void onInteractionClick(View view, AdClickInfo clickInfo);
}
