/*
 * Builds a vertical, horizontally centred ad tile that stacks an icon, a one-line title and an
 * action button. Clicks on the tile, the icon or the button all go to one AdWidgetClickListener,
 * with the tile's position stamped on each. The constructors build and style the children; bind
 * then fills them from an AdModel. onTouchEvent records the coordinates and timing that the
 * whole-tile click handler and the S8View/ClickStatusCallback queries read later, so those values
 * only mean something once a gesture has reached this view.
 */
package com.vivo.mobilead.unified.base.view.icon;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.endingcard.BackgroundUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.ClickCallbackView;
import com.vivo.mobilead.unified.base.view.clickable.ExceptionSafeClickView;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.DownloadListener2;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/**
 * 媒体广告的icon布局icon + text(title) + button
 */
public class AppIconView extends LinearLayout implements S8View, ClickStatusCallback {
    /**
     * Set on ACTION_UP in onTouchEvent and read by the whole-tile click handler to build its
     * AdClickInfo; the raw pair is in screen coordinates, the other pair is relative to this view.
     */
    private float rawDownY, rawDownX, downX, downY;
    /**
     * Stays 0 with the XML constructors. The (Context, int) constructor assigns it only after
     * initViews has run, which still works because every click handler reads this field at click
     * time instead of copying it.
     */
    private int position;
    /**
     * Holds start/end coordinates and touch time, and backs getTouchTime, isClicked and
     * isTouchable.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    /**
     * Shared by all three click handlers; while it is null, clicks are neither reported nor
     * forwarded.
     */
    private AdWidgetClickListener itemClickListener;

    private ExceptionSafeClickView iconView;
    private TextView titleView;
    private ClickCallbackView actionButton;

    private boolean isPortrait;
    private String tagText = HexDecryptUtils.decrypt(new byte[]{}, 44);
    private String ctaText = Base64DecryptUtils.decrypt(new byte[]{}, 80);
    private String hintText = Base64DecryptUtils.decrypt(new byte[]{}, 162);

    public AppIconView(Context context, int position) {
        this(context, null);
        this.position = position;
    }

    public AppIconView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initViews(context);
    }

    private void initViews(Context context) {
        // Orientation is read once, at construction, so the icon size and button margin do not
        // follow later rotations unless the view is rebuilt.
        isPortrait = DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT;

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    AdClickInfo clickInfo = new AdClickInfo();
                    // If create throws, the plain AdClickInfo from the line above is forwarded. If
                    // only the report throws, the built info is forwarded. Either way a set
                    // listener is still called.
                    try {
                        clickInfo = AdClickInfo.create((int) rawDownX, (int) rawDownY,
                                (int) downX, (int) downY, false, AdUrls.ClickType.CLICK)
                                .setPosition(position)
                                .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));
                        ClickReporter.report(v, clickInfo);
                    } catch (Throwable e) {
                    }

                    itemClickListener.onClick(v, clickInfo);
                }
            }
        });

        iconView = new ExceptionSafeClickView(context, DensityUtils.dip2px(context, 13));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        int iconSize;
        if (isPortrait) {
            // For example, 58.3dp at density 3 is roughly 175px square in portrait, against about
            // 146px for 48.6dp in landscape.
            iconSize = DensityUtils.dip2px(context, 58.3f);
        } else {
            iconSize = DensityUtils.dip2px(context, 48.6f);
        }
        LayoutParams iconLp = new LayoutParams(iconSize, iconSize);
        // ExceptionSafeClickView supplies its own click info; this handler only stamps the tile
        // position on it before forwarding.
        iconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View v, AdClickInfo clickInfo) {
                if (AppIconView.this.itemClickListener != null) {
                    clickInfo.setPosition(position);
                    AppIconView.this.itemClickListener.onClick(v, clickInfo);
                }
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // Together with one line and an end ellipsis, this keeps long titles to a short single
        // line under the icon.
        titleView.setMaxEms(5);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 149)));
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = DensityUtils.dip2px(context, 6);

        actionButton = new ClickCallbackView(context);
        actionButton.setBackground(BackgroundUtils.createBackground(context, 12,
                HexDecryptUtils.decrypt(new byte[]{}, 68)));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        actionButton.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 172)));
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setIncludeFontPadding(false);
        LayoutParams buttonLp = new LayoutParams(DensityUtils.dip2px(context, 67),
                DensityUtils.dip2px(context, 24));
        buttonLp.topMargin = DensityUtils.dip2px(context, 6);
        // Portrait leaves an 8dp gap above the button and landscape 6dp, overriding the value set
        // just before.
        if (isPortrait) {
            buttonLp.topMargin = DensityUtils.dip2px(context, 8);
        } else {
            buttonLp.topMargin = DensityUtils.dip2px(context, 6);
        }
        actionButton.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View v, AdClickInfo clickInfo) {
                // Unlike the icon handler, a null clickInfo from the button is dropped rather than
                // forwarded.
                if (AppIconView.this.itemClickListener != null && clickInfo != null) {
                    clickInfo.setPosition(position);
                    AppIconView.this.itemClickListener.onClick(v, clickInfo);
                }
            }
        });

        // Insertion order gives the top-to-bottom order in this vertical layout: icon, title,
        // button.
        addView(iconView, iconLp);
        addView(titleView, titleLp);
        addView(actionButton, buttonLp);

    }

    public void bind(AdModel adModel) {
        // A null model leaves whatever was bound before untouched.
        if (adModel == null) {
            return;
        }
        String imageUrl = AdUtils.getIconUrl(adModel);
        String title = AdUtils.getTitle(adModel);
        String buttonText = AdUtils.getButtonText(getContext(), adModel);
        // Only a non-empty URL ending in the decrypted suffix is downloaded through ImageLoader.
        // An empty URL or any other ending takes the synchronous cache path below.
        boolean isNotGif = (TextUtils.isEmpty(imageUrl) || !imageUrl.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 215)));
        if (!isNotGif) {
            ImageLoader.getInstance().loadWithCallback(imageUrl, new DownloadListener2() {
                @Override
                public void onSuccess(final String imageUrl, final byte[] imageData, final File imageFile) {//有可能是gif
                    // View.post queues the icon update on this view's UI message queue, so it runs
                    // on the main thread whichever thread calls back; SafeRunnable wraps the run.
                    AppIconView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // Raw bytes and the file are passed through, so ExceptionSafeClickView
                            // decides how to decode them.
                            iconView.setImageData(imageData, imageFile);
                        }
                    });
                }

                @Override
                public void onFailed(VivoAdError error) {
                    AppIconView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // A failed download shows a bundled fallback bitmap named by a
                            // decrypted string.
                            iconView.setImageBitmap(DrawableUtils.getBitmap(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 65)));
                        }
                    });
                }
            });
        } else {
            // This path never downloads: it uses only what FileCache already holds, and a miss
            // shows a fallback bitmap.
            Bitmap bitmap = FileCache.getInstance().getBitmap(imageUrl);
            if (bitmap == null) {
                iconView.setImageBitmap(DrawableUtils.getBitmap(getContext(),
                        HexDecryptUtils.decrypt(new byte[]{}, 142)));
            } else {
                iconView.setImageBitmap(bitmap);
            }
        }
        // Title and button text are set immediately on every path, so they can appear before an
        // asynchronously loaded icon.
        titleView.setText(title);
        actionButton.setText(buttonText);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is compared directly, so multi-touch pointer actions carry index bits and fall
        // to the default case.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                this.downX = event.getX();
                this.downY = event.getY();
                this.rawDownX = event.getRawX();
                this.rawDownY = event.getRawY();

                // ACTION_UP closes the gesture. ACTION_CANCEL below also stamps the touch time but
                // leaves the end and click coordinates from any earlier gesture.
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            default:
                break;
        }
        // The coordinates are stored before super runs, so the click that super dispatches for
        // this gesture reads this ACTION_UP's values.
        return super.onTouchEvent(event);
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    /**
     * Can be replaced or cleared at any time, because the handlers look it up when a click
     * happens.
     */
    public void setOnADWidgetItemClickListener(AdWidgetClickListener listener) {
        this.itemClickListener = listener;
    }

}
