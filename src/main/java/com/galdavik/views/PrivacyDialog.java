/*
 * A non-cancelable dialog whose theme and layout are resolved by name at runtime through
 * ResourceIds; the theme is set on the context before setContentView, so the inflated layout uses
 * it.
 */
package com.galdavik.views;

import android.app.Dialog;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.galdavik.utils.ResourceIds;

public class PrivacyDialog extends Dialog {


    public PrivacyDialog(Context context) {
        super(context);
        int resId_style = ResourceIds.getStyleId(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 188));
        getContext().setTheme(resId_style);
        int resId_layout = ResourceIds.getLayoutId(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 104));
        setContentView(resId_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
