/*
 * Builds and shows a bottom-anchored feedback sheet for one ad inside a title-less Dialog. The
 * sheet stacks optional link buttons made from label/url pairs, a report button, and a cancel
 * button below a wider divider. With a non-null activity, the constructor initializes the SDK,
 * creates the dialog and shows it at once, so show() reads buttonLabels as it stands at that
 * moment. Every button tap dismisses the dialog, and so does a configuration change reaching the
 * layout.
 */
package app.ads.feedback;

import adconfig.BinderBase;

import sdk.AdSdkProvider;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core2.ActivityUtils;
import app.core2.DrawableUtils;
import app.core2.LogUtils;
import app.core2.ScreenUtils;

import adtracking.AdEventTracker;

import adreport.AdFeedbackReporter;

public class AdFeedbackDialog implements AdFeedbackReporter.Callback {


    public final BinderBase config;
    public final String adId;
    public final Activity activity;
    public FeedbackListener listener;
    public Dialog dialog;
    public FeedbackLayout layout;
    public String[] buttonLabels;

    /**
     * Resolves an Activity from the context through ActivityUtils; if that yields null, the other
     * constructor skips all dialog setup.
     */
    public AdFeedbackDialog(Context context, BinderBase config) {
        this(ActivityUtils.getActivity(context), config);
    }

    public AdFeedbackDialog(Activity activity, BinderBase config) {
        this.activity = activity;
        this.config = config;
        adId = config.getAdId();
        // Without an activity, neither dialog nor layout is created, so both stay null.
        if (activity == null) return;
        ensureInitialized();
        show();
    }

    public static String getAdId(AdFeedbackDialog feedbackDialog) {
        return feedbackDialog.adId;
    }

    public static BinderBase getConfig(AdFeedbackDialog feedbackDialog) {
        return feedbackDialog.config;
    }

    /**
     * The SDK initialize call runs on every call, but the Dialog is created only once, so repeated
     * calls keep the same dialog.
     */
    public final void ensureInitialized() {
        AdSdkProvider.getInstance().initialize();
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    public void setListener(FeedbackListener listener) {
        this.listener = listener;
    }

    /**
     * Relies on ensureInitialized having created the dialog. The order of the add calls is the
     * on-screen order from top to bottom: link buttons, report button, then the gap and cancel
     * button.
     */
    public void show() {
        layout = new FeedbackLayout(activity, this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addButtons();
        addReportButton();
        addCancelButton();
        dialog.setContentView(layout);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    public final void addReportButton() {
        TextView button = createButton();
        button.setText("投诉此广告");
        // With two or more entries, a link button may sit above and carry the rounded background.
        // Otherwise the report button is the first row and takes that background itself.
        boolean hasLabelPairs = buttonLabels != null && buttonLabels.length >= 2;
        if (hasLabelPairs) {
            button.setBackgroundColor(Color.WHITE);
        } else {
            button.setBackgroundDrawable(createBackground());
        }
        layout.addView(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this dialog as the reporter's callback, then dismisses the sheet and
                // records the report event.
                AdFeedbackReporter.getInstance().report(adId, AdFeedbackDialog.this);
                dismiss();
                AdEventTracker.trackReport(config, adId);
            }
        });
    }

    /**
     * Adds a button for each (label, url) pair in {@link #buttonLabels}.
     */
    public final void addButtons() {
        // Entries are read as pairs, with the label at i-1 and the url at i. For a length of 5, i
        // takes 1 and 3, giving pairs (0,1) and (2,3), and the odd last entry is ignored.
        if (buttonLabels == null) return;
        for (int i = 1, len = buttonLabels.length; i < len; i += 2) {
            final String name = buttonLabels[i - 1];
            final String url = buttonLabels[i];
            // A pair with an empty label or url produces no button and no divider.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
                continue;
            }
            TextView button = createButton();
            // Only the button from the first pair gets the rounded background; if that pair was
            // skipped, no link button gets it.
            if (1 == i) {
                button.setBackgroundDrawable(createBackground());
            } else {
                button.setBackgroundColor(Color.WHITE);
            }
            button.setText(name);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    AdEventTracker.trackClick(url);
                }
            });
            layout.addView(button);
            // The height of 2 is passed straight through as pixels, not dp.
            layout.addView(createDivider(2));
        }
    }

    /**
     * Does nothing when the dialog is null or not showing. Any Throwable from dismissing is logged
     * rather than thrown to the click handler.
     */
    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
            LogUtils.logError(e.getMessage(), e);
        }
    }

    /**
     * Converts 12 dp to pixels and passes it as the first two radius values to DrawableUtils; the
     * other arguments are passed unchanged.
     */
    public final ShapeDrawable createBackground() {
        float dp12 = ScreenUtils.dpToPx(activity, 12);
        return DrawableUtils.createRoundRectDrawable(dp12, dp12, 0, 0, -1, 255);
    }

    /**
     * The height is in pixels; callers convert from dp themselves.
     */
    public final View createDivider(int height) {
        View divider = new View(activity);
        divider.setBackgroundColor(0xFFe8e8e8);
        // Dividers span the full width.
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return divider;
    }

    public final TextView createButton() {
        TextView button = new TextView(activity);
        button.setTextColor(0xFF333333);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        // Fixes each row at 57 dp converted to pixels, even though the layout params ask for
        // wrap-content height.
        button.setHeight(ScreenUtils.dpToPx(activity, 57));
        button.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    public final void addCancelButton() {
        // An 8 dp band in a lighter grey than the 2 px dividers sets the cancel button apart.
        View divider = createDivider(ScreenUtils.dpToPx(activity, 8));
        divider.setBackgroundColor(0xfff7f7f7);
        layout.addView(divider);
        TextView cancel = createButton();
        cancel.setText("取消");
        cancel.setBackgroundColor(Color.WHITE);
        layout.addView(cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface FeedbackListener {
    }

    /**
     * Vertical container for the sheet's rows. It dismisses its owner's dialog whenever the view
     * receives a configuration change, such as a rotation.
     */
    public static class FeedbackLayout extends LinearLayout {
        public final AdFeedbackDialog owner;

        public FeedbackLayout(Context context, AdFeedbackDialog owner) {
            super(context);
            this.owner = owner;
            setOrientation(VERTICAL);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            owner.dismiss();
        }
    }
}
