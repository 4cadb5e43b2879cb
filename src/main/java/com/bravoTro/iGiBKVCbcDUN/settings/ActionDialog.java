/*
 * Builds a Dialog with title, message, action, button, icon and divider views, kept in public
 * fields. The constructor runs the native oO0o0o0 after the super call. Listeners and cancelable
 * are read and written through the static helpers, which the click listener classes in this
 * package can use.
 */
package com.bravoTro.iGiBKVCbcDUN.settings;

import android.app.Dialog;
import android.content.Context;
import android.support.util.LE8m9TBP;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionDialog extends Dialog {
    /**
     * Field initializers run after super(context) but before oO0o0o0 in the constructor, so that
     * call always starts with both listeners null and cancelable true.
     */
    public View.OnClickListener negativeListener = null;
    public LinearLayout contentLayout;
    public LinearLayout titleLayout;
    public boolean cancelable = true;
    public ImageView logoView;
    public View.OnClickListener positiveListener = null;
    public TextView titleView;
    public TextView messageView;
    public TextView actionView;
    public LinearLayout buttonLayout;
    public int dialogWidth;
    public View background;
    public TextView buttonText;
    public View divider;
    public ImageView closeIcon;
    public int iconResId;
    public int textSize;
    public ImageView arrowIcon;
    public ImageView iconView;

    static {
        // Native setup for this class
        LE8m9TBP.classes2Init0(590);
    }

    /**
     * oO0o0o0 is neither final nor private, so an override in a subclass would run here before
     * that subclass's own fields are initialized.
     */
    public ActionDialog(Context context, int type, String text) {
        super(context);
        oO0o0o0(context, type, text);
    }

    public static View.OnClickListener positiveListenerOf(ActionDialog dialog) {
        return dialog.positiveListener;
    }

    public static View.OnClickListener negativeListenerOf(ActionDialog dialog) {
        return dialog.negativeListener;
    }

    public static TextView actionViewOf(ActionDialog dialog) {
        return dialog.actionView;
    }

    public static boolean cancelableOf(ActionDialog dialog) {
        return dialog.cancelable;
    }

    /**
     * Returns the value just stored, e.g. passing false stores false and returns false, so a
     * caller can assign and test in one expression.
     */
    public static boolean updateCancelable(ActionDialog dialog, boolean cancelable) {
        dialog.cancelable = cancelable;
        return cancelable;
    }

    public native void O0O(View.OnClickListener listener);

    public final native void OO0ooo0(Context context, int type, String text);

    public final native void OOooO(Context context, int type, String text, int value);

    public native void Oo0o(View.OnClickListener listener);

    public final native void o0OOOo();

    public native void oO0o0o0(Context context, int type, String text);

    public final native void oOOo0O0(Context context, int type, String text, int value);

    public native void oooo0O0(float size);

    /**
     * Only the CharSequence overload is overridden; setTitle(int) still goes to Dialog's own
     * implementation.
     */
    @Override
    public native void setTitle(CharSequence title);
}
