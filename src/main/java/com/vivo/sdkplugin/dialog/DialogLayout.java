/*
 * Builds a dialog body entirely in code: a white, rounded vertical panel with a bold centred
 * title, the content text and a row of two equal-width buttons. Both buttons always exist, and the
 * single-button style only hides the left one. Callers fill in text and click handlers through the
 * getters and size the view with getDefaultLayoutParams.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.unionsdk.utils.DensityUtil;

/** The SDK dialogs' layout, built in code: title, content and a row of one or two buttons. */
public class DialogLayout extends LinearLayout {
    public enum Style { SINGLE_BUTTON, DOUBLE_BUTTON }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    public DialogLayout(Context context) {
        // Without a style the dialog shows both buttons.
        this(context, Style.DOUBLE_BUTTON);
    }

    public DialogLayout(Context context, Style style) {
        super(context);
        setOrientation(VERTICAL);
        GradientDrawable panel = new GradientDrawable();
        panel.setColor(Color.WHITE);
        panel.setCornerRadius(dp(12));
        setBackground(panel);
        int pad = dp(16);
        titleView = text(18, Color.rgb(0x20, 0x20, 0x20));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        // Less bottom padding than the 16 dp on the other sides keeps the title close to the
        // content.
        titleView.setPadding(pad, pad, pad, dp(8));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView = text(15, Color.rgb(0x50, 0x50, 0x50));
        // No top padding, because the title's bottom padding already spaces the two.
        contentView.setPadding(pad, 0, pad, pad);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        buttons.setPadding(pad, 0, pad, pad);
        leftButton = button(Color.rgb(0xE4, 0xE4, 0xE4), Color.rgb(0xC4, 0xC4, 0xC4), Color.rgb(0x30, 0x30, 0x30));
        rightButton = button(Color.rgb(0x1E, 0x6F, 0xE0), Color.rgb(0x13, 0x4C, 0x9E), Color.WHITE);
        // Width 0 with weight 1 on both buttons splits the row evenly whatever the text widths;
        // the 8 dp right margin is the gap between them.
        LayoutParams left = new LayoutParams(0, dp(44), 1f);
        left.rightMargin = dp(8);
        buttons.addView(leftButton, left);
        buttons.addView(rightButton, new LayoutParams(0, dp(44), 1f));
        if (style == Style.SINGLE_BUTTON) {
            // GONE takes the left button out of layout, so the right one, still weight 1, fills
            // the row alone.
            leftButton.setVisibility(View.GONE);
        }
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return DensityUtil.dip2px(getContext(), value);
    }

    private TextView text(float sizeSp, int color) {
        TextView view = new TextView(getContext());
        // Sizes are in sp, so they follow the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        return view;
    }

    private TextView button(int normal, int pressed, int textColor) {
        TextView view = text(16, textColor);
        view.setGravity(Gravity.CENTER);
        StateListDrawable states = new StateListDrawable();
        // Order matters: the empty state set matches every state, so it must come after the
        // pressed entry, or pressed would never show.
        states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressed));
        states.addState(new int[0], new ColorDrawable(normal));
        view.setBackground(states);
        // Clickable so the view takes touches and shows its pressed state even before a click
        // listener is set.
        view.setClickable(true);
        return view;
    }

    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        // 300 dp wide, with a height that fits the content.
        return new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
