/*
 * Click listener holding an ActionDialog and two LinearLayouts, each paired with an int position,
 * all fixed for the native onClick.
 */
package com.bravoTro.iGiBKVCbcDUN.settings;

import android.support.util.LE8m9TBP;
import android.view.View;
import android.widget.LinearLayout;

public class SwitchClickListener implements View.OnClickListener {
    public final ActionDialog dialog;
    public final LinearLayout layout;
    public final int position;
    public final int otherPosition;
    public final LinearLayout otherLayout;

    static {
        // Native setup for this class
        LE8m9TBP.classes2Init0(2);
    }

    /**
     * Arguments follow this order (layout, position, otherLayout, otherPosition), which differs
     * from the field declaration order.
     */
    public SwitchClickListener(ActionDialog dialog, LinearLayout layout, int position, LinearLayout otherLayout, int otherPosition) {
        this.dialog = dialog;
        this.layout = layout;
        this.position = position;
        this.otherLayout = otherLayout;
        this.otherPosition = otherPosition;
    }

    @Override
    public native void onClick(View view);
}
