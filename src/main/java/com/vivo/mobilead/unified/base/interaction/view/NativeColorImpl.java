/*
 * applyColor fills the background with one ARGB colour; applyAlpha fades the whole view, from 0
 * transparent to 1 opaque.
 */
package com.vivo.mobilead.unified.base.interaction.view;

import android.content.Context;
import android.view.View;

/** Native view of AdColorView: a plain box of one colour. */
public class NativeColorImpl extends View {
    public NativeColorImpl(Context context) {
        super(context);
    }

    public void applyColor(int color) {
        setBackgroundColor(color);
    }

    public void applyAlpha(float alpha) {
        setAlpha(alpha);
    }
}
