/*
 * Shows a consent dialog with tappable agreement and privacy links and remembers acceptance per
 * app version in preferences. check compares the stored accepted flag and version code with the
 * installed version. When both match it calls the confirm listener at once; otherwise it opens the
 * dialog. Closing the dialog calls the confirm listener, dismisses it and stores the current
 * version and the accepted flag, so later checks skip the dialog until the version changes. The
 * setters return this for chaining and should run before check, which may fire the confirm
 * listener immediately.
 */
package com.galdavik.views;

import app.nativebridge2.Logger;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.bridge.PolicyNavigator;
import com.galdavik.utils.DeviceInfo;
import com.galdavik.utils.PrefsUtils;
import com.galdavik.utils.ResourceIds;

public class PrivicyHelper {
    private static boolean isCheckPrivacy = false;
    private static String SP_PRIVACY;
    private static String SP_VERSION_CODE;
    /**
     * Static, so the values read by the last check are shared by every instance; the close handler
     * stores currentVersionCode.
     */
    private static long currentVersionCode;
    private static long versionCode;
    private Context act;
    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;


    public PrivicyHelper(Context act) {
        this.act = act;
    }

    public void check() {
        currentVersionCode = DeviceInfo.getAppVersionCode(act);
        // The default (long) 00 is octal zero, so a missing entry matches only an app whose
        // version code is 0.
        versionCode = (long) PrefsUtils.get(act, SP_VERSION_CODE, (long) 00);
        isCheckPrivacy = (boolean) PrefsUtils.get(act, SP_PRIVACY, false);
        // Both conditions are required, so an acceptance from an older version shows the dialog
        // again after an update; for example, stored 41 against installed 42 opens it.
        if (isCheckPrivacy && versionCode == currentVersionCode) {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick();
            }
        } else {
            showPrivacy();
        }
    }

    public void showPrivacy() {
        String TAG = HexDecryptUtils.decrypt(new byte[]{}, 242);
        String desc = HexDecryptUtils.decrypt(new byte[]{}, 86);
        Logger.log(TAG, desc);
        showPrivacy(true);
    }

    public void showPrivacy(boolean isShowCancel) {

        String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 55);
        String desc = Base64DecryptUtils.decrypt(new byte[]{}, 6);
        Logger.log(TAG, desc);
        final PrivacyDialog dialog = new PrivacyDialog(act);
        // The PrivacyDialog constructor already set the layout, so these lookups succeed before
        // show.
        TextView mPrivicy = dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 251)));
        TextView mTitle = dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 213)));
        TextView mClose = dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 54)));
        dialog.show();

        String str = act.getResources().getString(ResourceIds.getStringId(act.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 234)));
        String agreementText = act.getResources().getString(ResourceIds.getStringId(act.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 103)));
        String privacyText = act.getResources().getString(ResourceIds.getStringId(act.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 182)));
        // Each link text is found at its first occurrence in the full message, and each span
        // covers start to start plus length. For example, a link at 12 with 6 characters covers
        // indices 12 to 17.
        int agreementStart = str.indexOf(agreementText);
        int privacyStart = str.indexOf(privacyText);

        SpannableString msp = new SpannableString(str);
        // Each link range gets a colour resolved by name, an 18 dp size (AbsoluteSizeSpan with dip
        // true) and a click handler that opens the matching policy page.
        msp.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceIds.getColorId(act.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 109)))), agreementStart, agreementStart + agreementText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceIds.getColorId(act.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 159)))), privacyStart, privacyStart + privacyText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(18, true), agreementStart, agreementStart + agreementText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(18, true), privacyStart, privacyStart + privacyText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PolicyNavigator.getInstance().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The underline is removed, leaving colour and size as the link cue.
                ds.setUnderlineText(false);
            }
        }, agreementStart, agreementStart + agreementText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PolicyNavigator.getInstance().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, privacyStart, privacyStart + privacyText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The transparent highlight hides the pressed background on tap; the LinkMovementMethod is
        // what routes taps to the ClickableSpans.
        mPrivicy.setHighlightColor(Color.TRANSPARENT);

        mPrivicy.setMovementMethod(LinkMovementMethod.getInstance());
        mPrivicy.setText(msp);


        WindowManager wm = (WindowManager) act.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 149));
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The dialog is 80% of display width and raised by 15% of display height; for example,
        // 1080×2340 gives width 864 and y -351.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        p.y = -(int) (d.getHeight() * 0.15);
        dialog.getWindow().setAttributes(p); // 设置生效

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs first, then the dialog is dismissed, then acceptance is saved
                // with the version code last read by check.
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
                PrefsUtils.put(act, SP_VERSION_CODE, currentVersionCode);
                PrefsUtils.put(act, SP_PRIVACY, true);
            }
        });
    }

    public PrivicyHelper setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public PrivicyHelper setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public interface OnSweetClickListener {
        void onClick();
    }
}
