/*
 * TextView that shows download progress, with one call to set its size and colour.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/** Download progress text of an ad's card. */
public class AdProgressBar extends TextView {
    public AdProgressBar(Context context) {
        super(context);
    }

    public void setTextSizeAndColor(int sizeDp, int color) {
        // The size is in dp, so it scales with screen density.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        setTextColor(color);
    }
}
