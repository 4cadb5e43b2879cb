/*
 * Pairs a built template view with its renderer context until destroy detaches the view.
 */
package com.vivo.mobilead.model;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.advv.vaf.framework.VafContext;

/** A template view built for an ad (an IContainer view of the renderer) with the renderer context it lives in. */
public class AdViewHolder {
    private final VafContext vafContext;
    /**
     * Not final because destroy clears it, after which getView returns null.
     */
    private View view;

    public AdViewHolder(VafContext vafContext, View view) {
        this.vafContext = vafContext;
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    /** Takes the template view off its page; the holder is done. */
    public void destroy() {
        // Only a ViewGroup parent can remove the view; a second destroy finds the view null and
        // does nothing.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
