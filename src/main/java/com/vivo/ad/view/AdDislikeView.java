/*
 * Small text label that opens the bound ad's dislike dialog when tapped. The constructor fixes the
 * text, size and padding and makes the view its own click listener. setRoundStyle adds a coloured
 * outline, and bindAd supplies the ad the dialog needs.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.dislike.DislikeDialog;
import com.vivo.ad.model.AdModel;
import com.vivo.mobad.R;
import com.vivo.mobilead.util.DensityUtils;

/** A small "not interested" label on an ad card; a tap opens the ad's dislike dialog. */
public class AdDislikeView extends TextView implements View.OnClickListener {
    private AdModel adModel;

    public AdDislikeView(Context context) {
        super(context);
        setText(R.string.ad_e_dislike);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        setGravity(Gravity.CENTER);
        // Horizontal padding only, 4 dp on each side, converted to pixels for this screen.
        int pad = DensityUtils.dip2px(context, 4);
        setPadding(pad, 0, pad, 0);
        setOnClickListener(this);
    }

    /** Text and outline in the colour, corners of the radius (dp). */
    public void setRoundStyle(int color, int radiusDp) {
        setTextColor(color);
        GradientDrawable outline = new GradientDrawable();
        // The radius and the half-dp stroke width are converted to pixels; the stroke uses the
        // same colour as the text.
        outline.setCornerRadius(DensityUtils.dip2px(getContext(), radiusDp));
        outline.setStroke(DensityUtils.dip2px(getContext(), 0.5f), color);
        setBackground(outline);
    }

    public void bindAd(AdModel adModel, int cardStyle) {
        this.adModel = adModel;
    }

    @Override
    public void onClick(View v) {
        // A tap before bindAd, or after binding null, does nothing.
        if (adModel != null) {
            new DislikeDialog.Builder(getContext()).setAdInfo(adModel).show();
        }
    }
}
