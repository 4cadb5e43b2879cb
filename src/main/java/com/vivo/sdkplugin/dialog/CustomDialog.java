/*
 * Builds a dialog whose content is a DialogLayout and gives access to its title, content and two
 * button text views. The constructor runs a fixed order: initLayout installs the layout, bindViews
 * reads the four views from it, then clearBackground makes a framework background view
 * transparent. Subclasses override initLayout to choose another layout style, and the override
 * must assign the layout field or bindViews leaves every view null. The public clicked flag lets
 * subclass button handlers ignore repeated taps until resetClicked clears it.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class CustomDialog extends Dialog {
    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;
    public Context context;
    /**
     * Set by subclass click handlers to block repeated taps; it is cleared only through
     * resetClicked.
     */
    public boolean clicked = false;
    public DialogLayout layout;

    public CustomDialog(Context context) {
        super(context);
        this.context = context;
        // Outside touches do not close the dialog, so only its buttons or Back can end it.
        setCanceledOnTouchOutside(false);
        // Runs inside the constructor, so in a subclass override the subclass's own fields are not
        // yet assigned.
        initLayout();
        bindViews();
        clearBackground();
    }

    public void initLayout() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogLayout layout = new DialogLayout(context);
        setContentView(layout, layout.getDefaultLayoutParams());
        this.layout = layout;
    }

    private void bindViews() {
        // If an initLayout override leaves layout null, the views stay null and the null-checked
        // text setters do nothing.
        if (layout != null) {
            titleView = layout.getTitleTextView();
            contentView = layout.getContentView();
            leftButton = layout.getLeftButton();
            rightButton = layout.getRightButton();
        }
    }

    private void clearBackground() {
        //去掉dialog上多余的背景色
        try {
            // Looks up a view id by resource name; if the name is not found or no such view
            // exists, the exception is swallowed and the default background stays.
            int id = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 159), null, null);
            findViewById(id).setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
        }
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            // The text is parsed as HTML, so markup renders and literal angle brackets must be
            // escaped.
            titleView.setText(Html.fromHtml(title));
        }
    }

    public void setContentText(String content) {
        if (contentView != null) {
            contentView.setText(Html.fromHtml(content));
        }
    }

    /**
     * Returns the button so the caller can chain setOnClickListener.
     */
    public TextView setRightButtonText(String text) {
        rightButton.setText(text);
        return rightButton;
    }

    public TextView setLeftButtonText(String text) {
        leftButton.setText(text);
        return leftButton;
    }

    public View getContentView() {
        return contentView;
    }

    public Context getDialogContext() {
        return context;
    }

    public void resetClicked() {
        clicked = false;
    }
}
