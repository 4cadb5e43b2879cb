/*
 * Ad frame that shows a server image, with an empty onClick, so a tap only does something once the
 * card sets another click listener.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

/** An image from the ad's server config (e.g. a custom close icon); its click listener is set by the card. */
public class AdIconView extends LayoutClickView {
    public AdIconView(Context context) {
        // Created without XML attributes or a default style.
        super(context, null, 0);
    }

    @Override
    public void onClick(View v) {
    }
}
