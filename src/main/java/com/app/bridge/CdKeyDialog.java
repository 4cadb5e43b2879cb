package com.app.bridge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.util.LE8m9TBP;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * A Dialog whose creation, clicks and width sizing are handled natively. No Java code here assigns
 * the public fields, so they start as null.
 */
public class CdKeyDialog extends Dialog implements View.OnClickListener {
    public LayoutInflater inflater;
    public CdKeyStarter listener;
    public EditText inputField;
    public ImageView closeButton;
    public ImageView confirmButton;
    public String inputText;

    static {
        LE8m9TBP.classes2Init0(365);
    }

    public native void setListener(CdKeyStarter starter);
    /**
     * Only forwards the context and theme. Dialog calls onCreate on the first show() or create().
     */
    public CdKeyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
    @Override
    public native void onClick(View view);
    @Override
    public native void onCreate(Bundle savedInstanceState);
    public native void setWidthRatio(float ratio);
    public native void initViews();
}
