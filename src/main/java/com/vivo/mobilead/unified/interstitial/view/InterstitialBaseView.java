/*
 * An abstract base whose only member passes the context up to AdClickGroupView, so every
 * interstitial layout built on it gets that group's click handling.
 */
package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;

import com.vivo.ad.view.AdClickGroupView;

/** Container of an interstitial ad: the clickable ad group (keeps where the last touch was lifted). */
public abstract class InterstitialBaseView extends AdClickGroupView {

    public InterstitialBaseView(Context context) {
        super(context);
    }
}
