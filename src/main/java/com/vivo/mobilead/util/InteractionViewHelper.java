/*
 * Builds and places an ad's interactive strip. attach removes the previous element, asks
 * createStrip for a new one and docks it at the bottom right of a RelativeLayout parent.
 * createStrip returns null unless the ad's AdInfo has an interactive type, and its strip turns
 * each finger lift into a TOUCH click for the listener.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/**
 * Puts an end card's interactive element in place of the previous one: for an ad whose AdInfo has an
 * interaction, a strip along the card's bottom whose touch goes to the button's listener as a click.
 */
public class InteractionViewHelper {

    /** @return the new element, or null when the ad has no interaction */
    public static View attach(Context context, boolean landscape, ViewGroup parent, AdModel adModel, View previous,
                              AdWidgetClickListener listener) {
        // The previous element is removed even when no new strip follows, so an ad without
        // interaction leaves the card with none.
        if (previous != null && previous.getParent() instanceof ViewGroup) {
            ((ViewGroup) previous.getParent()).removeView(previous);
        }
        View strip = createStrip(context, adModel, listener);
        if (strip == null) {
            return null;
        }
        // Landscape uses a fixed 313 dp width and portrait the full width; the height is 80 dp
        // either way.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                landscape ? DensityUtils.dip2px(context, 313) : ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 80));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        parent.addView(strip, lp);
        return strip;
    }

    /** The ad's interactive element, unplaced: a strip whose touch goes to the listener as a click; null without one. */
    public static View createStrip(Context context, AdModel adModel, final AdWidgetClickListener listener) {
        AdInfo info = adModel == null ? null : adModel.getAdInfo();
        if (info == null || !AdInfo.isInteractiveType(info.getAdType())) {
            return null;
        }
        View strip = new View(context);
        // A translucent white overlay: alpha 0x33 of 0xFF, about 20 %.
        strip.setBackgroundColor(0x33FFFFFF);
        strip.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onClick(v, AdClickInfo.create((int) e.getRawX(), (int) e.getRawY(), (int) e.getX(), (int) e.getY(),
                            false, AdUrls.ClickType.TOUCH));
                }
                // Consuming every event, ACTION_DOWN included, is what lets the view receive the
                // later ACTION_UP. Views beneath get none of this touch.
                return true;
            }
        });
        return strip;
    }
}
