/*
 * Binds one view group as a single ad click target. A touch listener stores the last finger-lift
 * coordinates in an array it shares with a click listener. The click listener adds the view's jump
 * and area info, records the view's look via ClickReporter and passes the info on. Passing the
 * previous result back moves the binding to the new group.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/**
 * Makes a part of an ad card clickable as one area: a tap anywhere on it reaches the listener with the click's
 * info (where it was lifted, the area and jump of the tapped view). The part bound before stops taking clicks.
 */
public final class ClickBindingUtils {
    private ClickBindingUtils() {
    }

    /** @return the bound part, to pass as previous when the card is laid out again */
    public static View bindClick(Context context, ViewGroup group, AdModel ad, View previous,
                                 final AdWidgetClickListener listener) {
        // When the same group is bound again, its old listeners are simply replaced below, so it
        // stays clickable.
        if (previous != null && previous != group) {
            previous.setOnTouchListener(null);
            previous.setOnClickListener(null);
            previous.setClickable(false);
        }
        if (group == null) return null;
        // Holds raw x, raw y, local x and local y of the last lift. -999 stays until a first
        // ACTION_UP, so a click with no touch (keyboard or accessibility) reports -999 for all
        // four.
        final int[] up = {-999, -999, -999, -999};
        group.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    up[0] = (int) event.getRawX();
                    up[1] = (int) event.getRawY();
                    up[2] = (int) event.getX();
                    up[3] = (int) event.getY();
                }
                // Returning false leaves the touch to the view's own handling, which fires the
                // click after this listener has stored the lift point.
                return false;
            }
        });
        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                AdClickInfo info = AdClickInfo.create(up[0], up[1], up[2], up[3], false, AdUrls.ClickType.CLICK)
                        .setView(v).withJumpInfo(NativeManager.getInstance().handlerJump(v))
                        .withAreaInfo(NativeManager.getInstance().getArea(v));
                ClickReporter.report(v, info);
                listener.onClick(v, info);
            }
        });
        return group;
    }
}
