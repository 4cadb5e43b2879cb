/*
 * Receives shakes from ShakeManager and forwards each one unblocked to whichever listeners are
 * present. It keeps the float layer's animation view and the template element that the events are
 * reported against.
 */
package com.vivo.ad.view;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.interaction.AdActionListener;
import com.vivo.mobilead.unified.base.size.AdSizeUtils;
import com.vivo.mobilead.unified.base.view.listener.FloatLayerListener;

/**
 * Turns a detected shake into an interaction: a float layer's listener gets it as a click of its
 * animation, a template element's listener as a gesture click (type 1, no touch point: -999).
 * While blocked (the float layer paused) shakes are dropped.
 */
public class ShakeListener {
    private final AdLottieView animView;
    private final FloatLayerListener layerListener;
    private final ViewBase element;
    private final AdActionListener actionListener;
    /**
     * true means shakes are dropped.
     */
    private boolean blocked;

    public ShakeListener(Context context, ShakeManager manager, AdLottieView animView, FloatLayerListener layerListener,
                         ViewBase element, AdActionListener actionListener, boolean blocked) {
        this.animView = animView;
        this.layerListener = layerListener;
        this.element = element;
        this.actionListener = actionListener;
        this.blocked = blocked;
    }

    /**
     * Despite the method name, passing true blocks delivery and false lets shakes through.
     */
    public void setEnabled(boolean blocked) {
        this.blocked = blocked;
    }

    void onShake(double strength) {
        if (blocked) {
            return;
        }
        // When both listeners are set, one shake reaches both.
        if (layerListener != null) {
            // The shake strength is carried in the click info through setPrice, with the animation
            // view as the clicked view.
            layerListener.onInteractionClick(animView, new AdClickInfo().setActionType(1).setPrice(strength).setView(animView));
        }
        if (actionListener != null && element != null) {
            // The auto-download flag and the action string are read from the element when the
            // shake happens, not when the listener is built.
            actionListener.onGestureClick(element, element.isAutoDL(), AdSizeUtils.getActionString(element), 1, strength,
                    -999, -999, -999, -999);
        }
    }
}
