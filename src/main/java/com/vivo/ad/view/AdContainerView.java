/*
 * Plain RelativeLayout used as a holder for an ad's views; it adds no behaviour of its own.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;

/** Plain container of an ad's views (float layers, page roots). */
public class AdContainerView extends RelativeLayout {
    public AdContainerView(Context context) {
        super(context);
    }
}
