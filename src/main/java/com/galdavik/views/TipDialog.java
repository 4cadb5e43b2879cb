/*
 * A non-cancelable dialog for TipHelper; its theme and layout are looked up by name through
 * ResourceIds, and the theme is set before setContentView inflates the layout.
 */
package com.galdavik.views;

import android.app.Dialog;
import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.galdavik.utils.ResourceIds;

public class TipDialog extends Dialog {


    public TipDialog(Context context) {
        super(context);
        int resId_style = ResourceIds.getStyleId(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 158));
        getContext().setTheme(resId_style);
        int resId_layout = ResourceIds.getLayoutId(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 81));
        setContentView(resId_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
