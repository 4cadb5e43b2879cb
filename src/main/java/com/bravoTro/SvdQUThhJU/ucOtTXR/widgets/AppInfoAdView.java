/*
 * App-info ad view on AdBannerView with text fields, images, a media container and integer size
 * settings; most of its binding and drawing runs natively. Three private helpers forward a tapped
 * view to the inherited owner's onViewClick, each with a fixed AdClickType: PERMISSION, PRIVACY or
 * INTRODUCE. ImageLoadCallback, RetryClickListener and AnimationLayoutListener each keep a final
 * reference to one instance of this view.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.LE8m9TBP;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ads.sdk.nativead.AdClickType;
import com.ads.sdk.nativead.NativeAdData;
import com.adsdk.core.model.AdContent;
import com.adsdk.ads.nativead.view.AdBannerView;
import com.widget.RatioFrameLayout;

public class AppInfoAdView extends AdBannerView {
    public ImageView bgView;
    public ImageView coverView;
    public LinearLayout buttonRow;
    public RatioFrameLayout iconImage;
    public TextView titleView;
    public TextView subtitleView;
    public TextView sponsorView;
    public TextView footerView;
    public TextView installView;
    public TextView ctaView;
    public TextView priceView;
    public TextView ratingView;
    public TextView descView;
    public ViewGroup mediaContainer;
    /**
     * These size and spacing ints, like cachedBitmap, start at Java defaults (0 or null) in each
     * new instance because the constructor does not set them.
     */
    public int iconSize;
    public int cornerRadius;
    public int padding;
    public Bitmap cachedBitmap;
    public int barHeight;
    public int margin;
    public int dividerHeight;
    public int barWidth;
    public int titleLines;

    static {
        LE8m9TBP.classes2Init0(269);
    }

    public AppInfoAdView(@NonNull Context context, @NonNull NativeAdData adData) {
        super(context, adData);
    }

    public final native void O0oOOoo();

    /**
     * Takes the image holder and bitmap as arguments, not from fields, so the caller chooses which
     * RatioFrameLayout receives the bitmap.
     */
    public final native void O0oO0o0(RatioFrameLayout imageHolder, Bitmap bitmap);

    public final native void o0OOOOo0();

    public final native void oo0OO();

    /**
     * The tapped view is passed through unchanged, so the owner can tell which element raised the
     * PERMISSION click.
     */
    private void notifyPermission(View view) {
        owner.onViewClick(AdClickType.PERMISSION, view);
    }

    /**
     * Same forwarding as notifyPermission, but tagged PRIVACY.
     */
    private void notifyPrivacy(View view) {
        owner.onViewClick(AdClickType.PRIVACY, view);
    }

    /**
     * Same forwarding again, tagged INTRODUCE. The three helpers differ only in the click type.
     */
    private void notifyIntroduce(View view) {
        owner.onViewClick(AdClickType.INTRODUCE, view);
    }

    @Override
    public native void Oo0o(View child);

    @Override
    public native void OO0ooo0(AdContent content, String text);

    @Override
    public native void o0oo0O();

    @Override
    public native String oOOo0O0();

    @Override
    public native boolean O0O();

    @Override
    public native void oooo0O0(Bitmap bitmap);

    @Override
    public native void o0o0o();
}
