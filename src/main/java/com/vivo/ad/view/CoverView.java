/*
 * Video cover image that crops to fill its bounds and reports a click with the last lift position.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;

/** Cover image of a video; a click on it goes to the listener with where it was lifted. */
public class CoverView extends AdClickView {
    public CoverView(Context context) {
        // A radius of 0 fills all eight radii with zeros, so the clip has square corners.
        super(context, 0);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public void onClick(View view) {
        // Without a listener a tap does nothing.
        if (clickListener != null) {
            // withView attaches the cover itself to the click info.
            clickListener.onClick(view, AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, AdUrls.ClickType.CLICK).withView(view));
        }
    }
}
