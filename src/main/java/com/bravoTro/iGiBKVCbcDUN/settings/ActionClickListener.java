/*
 * Click listener bound to one ActionDialog; onClick is native and the final field keeps the same
 * dialog for the listener's life.
 */
package com.bravoTro.iGiBKVCbcDUN.settings;

import android.support.util.LE8m9TBP;
import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final ActionDialog dialog;

    static {
        // Native setup for this class
        LE8m9TBP.classes2Init0(371);
    }

    public ActionClickListener(ActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public native void onClick(View view);
}
