/*
 * Horizontal row of a 14 dp icon and one line of text. setData builds the text from the brand and,
 * on request, the title, and the other setters style the text and background.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Ad tag on a web card: the advertiser's icon, then its brand name (and the ad's title when asked). */
public class TagView extends LinearLayout {
    private final ImageView iconView;
    private final TextView textView;

    public TagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 14 dp in pixels; at density 3 that is 42 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setSingleLine();
        // Gap of a third of the icon size on both sides of the text, for example 14 px when the
        // icon is 42 px.
        textView.setPadding(size / 3, 0, size / 3, 0);
        addView(textView);
    }

    public void setData(Bitmap icon, String brand, String title, boolean withTitle) {
        iconView.setImageBitmap(icon);
        // GONE rather than INVISIBLE, so no empty icon space is left before the text.
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
        String text = brand == null ? "" : brand;
        if (withTitle && !TextUtils.isEmpty(title)) {
            // Brand "A" with title "B" gives "A B", an empty brand gives "B", and without
            // withTitle the text is just "A".
            text = TextUtils.isEmpty(text) ? title : text + ' ' + title;
        }
        textView.setText(text);
    }

    public void setTagBackground(Drawable drawable) {
        setBackground(drawable);
    }

    public void setTextStyle(int sizeDp, int color) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        textView.setTextColor(color);
    }
}
