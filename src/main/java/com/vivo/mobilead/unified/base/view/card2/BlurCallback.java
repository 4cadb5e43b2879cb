package com.vivo.mobilead.unified.base.view.card2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

/** Puts the blurred picture behind the banner card (on the main thread); if the blur fails, the picture itself. */
public class BlurCallback implements BlurUtils.BlurCallback {
    private final AdCardView card;
    private final Context context;
    private final Bitmap source;

    public BlurCallback(AdCardView card, Context context, Bitmap source) {
        this.card = card;
        this.context = context;
        this.source = source;
    }

    @Override
    public void onBlurred(Bitmap bitmap) {
        show(bitmap);
    }

    @Override
    public void onFailed() {
        show(source);
    }

    private void show(final Bitmap bitmap) {
        card.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                card.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            }
        });
    }
}
