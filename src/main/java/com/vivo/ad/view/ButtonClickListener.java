/*
 * Ad card clicks split into button clicks and clicks on other areas; both carry the ad, the touch
 * details and an area code.
 */
package com.vivo.ad.view;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;

/** Clicks on a native ad card: its areas (icon, card) and its button, with the area code. */
public interface ButtonClickListener {
    void onAreaClick(AdModel adModel, AdClickInfo clickInfo, int area);

    void onButtonClick(AdModel adModel, AdClickInfo clickInfo, int area);
}
