/*
 * Every public entry leads into bind. The variants differ only in their names and the maxLines
 * they pass, and the two shorter forms pass 0. bind first caps the title, then, only for an ad
 * whose click area is the whole card, routes clicks on the title and the card to the button. The
 * button keeps its own listener, so those clicks still run whatever the button already does.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;

/**
 * Fits an ad card's title and binds its extra click areas: when the ad's click-area setting
 * (AdDetail.getClickArea) is 1, a click on the title or on the card acts as a click on its button.
 * The style argument (BackgroundUtils.Position/Style, ViewStyle, ClickTypes.Area) names the card's layout.
 */
public final class AdJumpUtils {
    /** getClickArea value: the whole card answers like its button. */
    private static final int AREA_WHOLE_CARD = 1;

    private AdJumpUtils() {
    }

    public static void bindTitle(Context context, AdModel ad, TextView title, String text) {
        // Null or empty text leaves the title's current text in place.
        if (title != null && !TextUtils.isEmpty(text)) title.setText(text);
    }

    public static void adjustTitleLayout(Context context, AdModel ad, TextView title, String text, View button,
                                         View card, Enum<?> style, int maxLines) {
        bind(ad, title, button, card, maxLines);
    }

    public static void prepareViews(Context context, AdModel ad, TextView title, String text, View button,
                                    View card, Enum<?> style, int maxLines) {
        bind(ad, title, button, card, maxLines);
    }

    public static void bindAdViews(Context context, AdModel ad, TextView title, String text, View button,
                                   View card, Enum<?> style, int maxLines) {
        bind(ad, title, button, card, maxLines);
    }

    public static void bindClickWithArea(Context context, AdModel ad, TextView title, String text, View button,
                                         View card, Enum<?> area, int maxLines) {
        bind(ad, title, button, card, maxLines);
    }

    public static void adjustLayout(Context context, AdModel ad, TextView title, String text, View button, View card) {
        bind(ad, title, button, card, 0);
    }

    public static void bindClick(Context context, AdModel ad, TextView title, String text, View button, View card) {
        bind(ad, title, button, card, 0);
    }

    /** maxLines > 0 caps the title (ellipsized at the end). */
    private static void bind(AdModel ad, TextView title, final View button, View card, int maxLines) {
        // A maxLines of 0 or less leaves the title's line limit unchanged.
        if (title != null && maxLines > 0) {
            title.setMaxLines(maxLines);
            title.setEllipsize(TextUtils.TruncateAt.END);
        }
        AdDetail detail = ad == null ? null : ad.getAdDetail();
        // Any missing piece or any other click-area value returns without setting a listener, e.g.
        // a click area of 0 leaves the title and card as they were.
        if (button == null || detail == null || PackageUtils.toInt(detail.getClickArea(), 0) != AREA_WHOLE_CARD) return;
        View.OnClickListener asButton = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick runs the button's own listener along with its click feedback, so
                // title and card clicks behave exactly like a button click.
                button.performClick();
            }
        };
        // This replaces any click listener the title already had.
        if (title != null) title.setOnClickListener(asButton);
        // Skipped when the card is the button itself: its listener would then call its own
        // performClick and recurse without end.
        if (card != null && card != button) card.setOnClickListener(asButton);
    }
}
