/*
 * A FrameLayout that declares S14View and adds no behavior of its own.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.unified.base.annotation.NonNull;

/**
 * 实现S14View标记接口的FrameLayout
 */
public class FrameContainerView extends FrameLayout implements S14View {
    private String tag = HexDecryptUtils.decrypt(new byte[]{-1}, 206);
    private String code = Base64DecryptUtils.decrypt(new byte[]{}, 24);
    private String note = Base64DecryptUtils.decrypt(new byte[]{}, 68);

    /**
     * Only a Context is taken, so instances are created in code; standard XML inflation needs a
     * Context and AttributeSet constructor, which this class lacks.
     */
    public FrameContainerView(@NonNull Context context) {
        super(context);
    }
}
