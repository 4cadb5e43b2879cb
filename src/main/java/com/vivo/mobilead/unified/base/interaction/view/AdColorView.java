/*
 * Renders one solid color through a NativeColorImpl that the virtual-view framework treats as this
 * element's native view. The color comes from a default or from the int attribute 94842723, is
 * applied as soon as it is set, and is applied again once parsing ends. The nested Builder lets
 * the framework create instances.
 */
package com.vivo.mobilead.unified.base.interaction.view;

import android.graphics.Color;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * 纯色view
 */
public class AdColorView extends NativeViewBase {

    /**
     * Default color, parsed once when each instance is constructed; Color.parseColor throws
     * IllegalArgumentException for a string it does not recognize.
     */
    private int color = Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 32));

    private NativeColorImpl nativeView;

    public AdColorView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        nativeView = new NativeColorImpl(context.forViewConstruction());
        // Hands the native view to the base class, which works on __mNative from then on.
        __mNative = nativeView;
    }

    @Override
    public void onParseValueFinished(float scale) {
        super.onParseValueFinished(scale);
        // Applies the color again after all attributes are parsed, so the latest value wins even
        // if the native view was set up before it.
        nativeView.applyColor(color);
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if(ret) {

        } else {
            // Reached only when the base class did not consume the key.
            if(94842723 == key) {
                // color
                color = value;
                nativeView.applyColor(color);
                ret = true;
            }
        }
        return ret;
    }



    public void setAlpha(float alpha) {
        nativeView.applyAlpha(alpha);
    }


    @Override
    public void reset() {
        super.reset();
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new AdColorView(context, cache);
        }
    }
}
