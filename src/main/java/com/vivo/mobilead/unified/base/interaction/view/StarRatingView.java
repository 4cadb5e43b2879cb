/*
 * Puts the SDK's RatingBar in as the element's native view. setRating passes the value straight
 * through, with no rounding or range check here.
 */
package com.vivo.mobilead.unified.base.interaction.view;

import com.vivo.ad.endingcard.RatingBar;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** Template element showing the app's star rating. */
public class StarRatingView extends NativeViewBase {
    private final RatingBar ratingBar;

    public StarRatingView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        ratingBar = new RatingBar(context.forViewConstruction());
        __mNative = ratingBar;
    }

    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }
}
