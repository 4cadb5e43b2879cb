/*
 * ItemCountSource that keeps an AdItemHost and answers o0o0o with an int computed natively from
 * the given AdSettings.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;

import com.ads.core.AdSettings;

public class ItemCounter implements ItemCountSource {
    public final AdItemHost source;

    static {
        LE8m9TBP.classes2Init0(613);
    }

    public ItemCounter(AdItemHost source) {
        this.source = source;
    }

    @Override
    public native int o0o0o(AdSettings settings);
}
