/*
 * Click listener holding a single ActionDialog reference, fixed at construction, for its native
 * onClick to act on when the view is tapped.
 */
package com.bravoTro.iGiBKVCbcDUN.settings;

import android.support.util.LE8m9TBP;
import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final ActionDialog dialog;

    static {
        // Native setup for this class
        LE8m9TBP.classes2Init0(73);
    }

    public CloseClickListener(ActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public native void onClick(View view);
}
