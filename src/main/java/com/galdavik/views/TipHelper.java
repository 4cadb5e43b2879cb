/*
 * Shows a TipDialog filled with a given title and description, sized and placed like the privacy
 * dialog, and calls the confirm listener when its close view is tapped. The setters return this
 * for chaining and must run before that tap to take effect.
 */
package com.galdavik.views;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.galdavik.utils.ResourceIds;

public class TipHelper {
    private Context act;
    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;


    public TipHelper(Context act) {
        this.act = act;
    }



    public void showTip(String title, String desc) {
    }

    public void showTipDialog(String title, String desc) {
        final TipDialog dialog = new TipDialog(act);
        // The layout is already set by the TipDialog constructor, so these views are found before
        // show.
        TextView mDesc = dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 242)));
        TextView mTitle = dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 98)));
        TextView mClose = dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 8)));
        dialog.show();
        mTitle.setText(title);

        mDesc.setHighlightColor(Color.TRANSPARENT);
        // A transparent highlight plus LinkMovementMethod lets any clickable spans in the text
        // react to taps without a pressed background.
        mDesc.setMovementMethod(LinkMovementMethod.getInstance());
        mDesc.setText(desc);

        WindowManager wm = (WindowManager) act.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 101));
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Same sizing as the privacy dialog: 80% of display width, raised by 15% of display
        // height.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        p.y = -(int) (d.getHeight() * 0.15);
        dialog.getWindow().setAttributes(p); // 设置生效

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before the dialog is dismissed.
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
            }
        });
    }


    public TipHelper setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public TipHelper setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public interface OnSweetClickListener {
        void onClick();
    }
}
