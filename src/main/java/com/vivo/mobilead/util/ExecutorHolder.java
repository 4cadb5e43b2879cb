/*
 * Decides whether a card needs a second button and builds it. shouldShowExtraButton is the gate;
 * addExtraButton swaps the old button for a new one whose text comes from AdUtils and whose clicks
 * go to the given listener. Callers keep the returned view and pass it back as old on the next
 * layout.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.ClickCallbackView;

/**
 * Second button of a card: an app ad that also has a landing page shows a second, plain text
 * button under the main one; its click goes to the card's listener like the main button's.
 */
public class ExecutorHolder {

    public static boolean shouldShowExtraButton(Context context, LinearLayout layout, AdModel adModel) {
        return layout != null && adModel != null && AdTypeUtils.isAppAd(adModel)
                && !TextUtils.isEmpty(adModel.getLandingUrl());
    }

    /** Puts the button in the layout in place of the old one and returns it. */
    public static View addExtraButton(Context context, LinearLayout layout, LinearLayout.LayoutParams params,
                                      AdModel adModel, int textSizeDp, View old, AdWidgetClickListener listener) {
        // Removing the earlier button first stops buttons piling up when the card is laid out
        // again; removeView ignores a view that isn't a child.
        if (old != null) {
            layout.removeView(old);
        }
        ClickCallbackView button = new ClickCallbackView(layout.getContext());
        button.setText(AdUtils.getButtonText(layout.getContext(), adModel));
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
        button.setGravity(Gravity.CENTER);
        button.setOnADWidgetClickListener(listener);
        layout.addView(button, params);
        return button;
    }
}
