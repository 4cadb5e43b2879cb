/*
 * A Builder gathers the title, description, hint and dialog listeners, either from an AdModel's
 * app info or given directly, and build makes the label. update can later swap in another builder,
 * whose text and listeners the next tap uses.
 */
package com.vivo.ad.dislike;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;

/**
 * Small info label on an ad (the app's name, or a brand's title). A tap opens a dialog with the whole
 * text (name, developer, version; or title, description, hint); its show and dismiss go to the builder's listeners.
 */
public class AdPrivacyDialog extends TextView implements View.OnClickListener {
    private Builder builder;

    private AdPrivacyDialog(Builder builder) {
        super(builder.context);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        setTextColor(Color.WHITE);
        // Translucent black behind white 10dp text keeps the label readable over any ad image; the
        // text stays on one line, cut with an ellipsis at the end.
        setBackgroundColor(0x66000000);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
        update(builder);
    }

    public void update(Builder builder) {
        this.builder = builder;
        setText(builder.title);
        // A null or empty title hides the label, so an ad without app info takes no space.
        setVisibility(TextUtils.isEmpty(builder.title) ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        StringBuilder message = new StringBuilder();
        // Joins the non-empty lines with a newline: desc "Dev" and hint "1.0" give "Dev\n1.0", and
        // a null desc gives just "1.0".
        for (String line : new String[]{builder.desc, builder.hint}) {
            if (!TextUtils.isEmpty(line)) {
                message.append(message.length() > 0 ? "\n" : "").append(line);
            }
        }
        // getContext() is the builder's context, which must be an Activity for the dialog's window
        // to show; null listeners are simply not called.
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(builder.title).setMessage(message).create();
        dialog.setOnShowListener(builder.showListener);
        dialog.setOnDismissListener(builder.dismissListener);
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String desc;
        private String hint;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;

        /** From the ad's app: its name, developer and version. */
        public Builder(Context context, AdModel adModel, String slotId) {
            this.context = context;
            // A null adModel, or one without app info, leaves all three texts null, so the built
            // label is hidden.
            AdAppInfo app = adModel == null ? null : adModel.getAppInfo();
            if (app != null) {
                title = app.getAppName();
                desc = app.getDeveloperName();
                hint = app.getVersionName();
            }
        }

        public Builder(Context context, String title, String desc, String hint) {
            this.context = context;
            this.title = title;
            this.desc = desc;
            this.hint = hint;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            showListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public AdPrivacyDialog build() {
            return new AdPrivacyDialog(this);
        }
    }
}
