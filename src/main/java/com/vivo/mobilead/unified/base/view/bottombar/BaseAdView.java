/*
 * Builds the sized frame of an express card and the pieces its subclasses assemble. bindData
 * derives one scale factor from the requested width, then calls initDimens and computeSizes in
 * that order; the text sizes of the mark and title are multiplied by that factor. Images are
 * fetched through ImageLoader: the material image is handed to onImageLoaded on the UI thread, and
 * icons go straight into their views. A touch listener on the material records gesture data, which
 * the ClickStatusCallback methods read back.
 */
package com.vivo.mobilead.unified.base.view.bottombar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdMediaInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdClickGroupView;
import com.vivo.ad.view.AdGifImageView;
import com.vivo.ad.view.AdProgressBar;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdWidgetGroupView;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.DownloadListener2;
import com.vivo.mobilead.video.AdVideoView;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * Base of the express (banner / card) ad views. bindData scales the card to the express width
 * (design width 360dp, at least the card's minimum) and has the subclass build it (initDimens, then
 * computeSizes); the subclass asks here for the material containers and views, the ad mark, the
 * title and the material image, which comes back in onImageLoaded. Touches on the material are
 * kept for click validation (ClickStatusCallback).
 */
public abstract class BaseAdView extends RelativeLayout implements ClickStatusCallback {

    /** Listener of the card: its close button (onClick(View)) and its ad areas (AdWidgetClickListener). */
    public interface ClickListener extends View.OnClickListener, AdWidgetClickListener {
    }

    protected Context context;
    /**
     * parent holds the same constructor argument as context.
     */
    protected Context parent;
    /**
     * density always equals scale after bindData; both start at 1.
     */
    protected float density = 1f;
    protected float scale = 1f;
    protected AdModel adModel;
    /**
     * model mirrors adModel; bindData sets both.
     */
    protected AdModel model;
    protected AdParams adParams;
    protected ClickListener clickListener;
    /**
     * The same object as clickListener, held under its widget-click type.
     */
    protected AdWidgetClickListener widgetClickListener;
    protected LinearLayout container;
    protected AdClickGroupView cardContainer;
    protected VideoMaterialView materialView;
    protected int materialType;
    protected View extraView;
    protected RelativeLayout closeLayout;
    protected ImageView previewImage;
    protected RelativeLayout playButton;
    /**
     * Toggles the video: pauses it when it is playing and resumes it otherwise. Does nothing
     * before materialView exists.
     */
    protected View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (materialView == null) {
                return;
            }
            if (materialView.isPlaying()) {
                materialView.pause();
            } else {
                materialView.resume();
            }
        }
    };
    /**
     * Shared by every view passed to bindClickMonitor, so the last gesture on any of them is the
     * one recorded.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    public BaseAdView(Context context) {
        this(context, null, 0);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.parent = context;
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
        this.widgetClickListener = listener;
    }

    public void bindData(AdModel adModel, AdParams adParams) {
        this.adModel = adModel;
        this.model = adModel;
        this.adParams = adParams;
        // A missing AdParams or a width <= 0 falls back to 360. Example: width 300 with
        // getMinSize()[0] = 320 gives 320 / 360 ≈ 0.89, and width 720 gives 2.0. getMinSize is
        // called before initDimens, so it cannot rely on values set there.
        int width = adParams == null || adParams.getNativeExpressWidth() <= 0 ? 360 : adParams.getNativeExpressWidth();
        scale = Math.max(width, getMinSize()[0]) / 360f;
        density = scale;
        // initDimens runs first, so computeSizes sees the subclass's dimensions.
        initDimens(adModel, adParams);
        computeSizes(adModel, adParams);
    }

    public void initDimens(AdModel adModel, AdParams adParams) {
    }

    /** Lays out the card's column; the subclass fills it. */
    public void computeSizes(AdModel adModel, AdParams adParams) {
        // Puts a fresh vertical column in the container field, with its children centred
        // horizontally, and adds it as this layout's last child.
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public abstract int getMaterialContainerWidth();

    public abstract int getMaterialContainerHeight();

    /** Smallest width and height of the card in dp. */
    public abstract int[] getMinSize();

    public abstract LinearLayout buildInfoLayout(AdAppInfo appInfo);

    public abstract LinearLayout buildRoundedLayout(AdModel adModel, AdParams adParams);

    public abstract AdProgressBar createProgressBar(Context context);

    public abstract JSONObject getBtnCompntInfo();

    /** The material image, or null when it could not be loaded. */
    public abstract void onImageLoaded(String url, Bitmap bitmap);

    public String getBtnAlpha() {
        return "";
    }

    public String getBtnCoordinate() {
        return "";
    }

    public GradientDrawable createBackground(float[] radii) {
        // radii uses GradientDrawable's eight-value corner format; no colour is set here.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        return drawable;
    }

    /** A row on a rounded background holding the app's info. */
    public LinearLayout buildRoundedLayout(AdModel adModel, AdParams adParams, float[] radii) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackground(createBackground(radii));
        // A null ad skips buildInfoLayout. When there is no info layout, the row is still
        // returned, but empty.
        LinearLayout info = adModel == null ? null : buildInfoLayout(adModel.getAppInfo());
        if (info != null) {
            layout.addView(info);
        }
        return layout;
    }

    public String getAppType(AdAppInfo appInfo) {
        // An empty string stands for missing app info.
        return appInfo == null ? "" : appInfo.getCategory();
    }

    /** When the promoted app is already on the phone, reports it as installed. */
    public void handleInstallApp(ViewGroup container, AdModel adModel, String sourceAppend) {
        AdAppInfo appInfo = adModel == null ? null : adModel.getAppInfo();
        // Only an installed package triggers the report, so ads without app info report nothing.
        if (appInfo != null && PackageUtils.isInstalled(getContext(), appInfo.getPackageName())) {
            AdReportUtils.reportInstalled(adModel, sourceAppend);
        }
    }

    public AdClickGroupView createVideoContainer() {
        // Both containers are the same clickable group type; each factory is public and non-final,
        // so it can be overridden on its own.
        return new ClickableAdWidgetGroupView(getContext());
    }

    public AdClickGroupView createImageContainer() {
        return new ClickableAdWidgetGroupView(getContext());
    }

    public VideoMaterialView createVideoView() {
        VideoMaterialView view = new VideoMaterialView(getContext());
        // Fills whatever parent it is added to.
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public ImageView createImageView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /** Keeps the touches on the view for click validation. */
    public void bindClickMonitor(View view, AdModel adModel) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN stores the start point. UP stores the end point and marks a touch with the
                // current time. CANCEL marks a touch with the time but leaves the end point from
                // an earlier gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchInfo.setStartCoordinate(event.getX(), event.getY());
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchInfo.setEndCoordinate(event.getX(), event.getY());
                    touchInfo.setTouch(true, System.currentTimeMillis());
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    touchInfo.setTouch(true, System.currentTimeMillis());
                }
                // Returning false lets the view's own click handling still see every event.
                return false;
            }
        });
    }

    /** Loads the material image (the first image of the ad, else its cover) into onImageLoaded. */
    public void bindMaterial(AdModel adModel) {
        AdMediaInfo media = adModel == null ? null : adModel.getMediaInfo();
        List<String> urls = media == null ? null : media.getImageUrls();
        // Uses the first image URL when the list has one, else the cover URL. With no ad the URL
        // is null, and the loader's reply decides what is delivered.
        final String url = urls != null && !urls.isEmpty() ? urls.get(0) : adModel == null ? null : adModel.getCoverUrl();
        ImageLoader.getInstance().loadWithCallback(url, new DownloadListener2() {
            @Override
            public void onBitmapLoaded(String u, final Bitmap bitmap) {
                // The URL that was asked for is passed on, not the one the loader reports.
                deliverImage(url, bitmap);
            }

            @Override
            public void onGifLoaded(String u, byte[] bytes, File file) {
                // A gif contributes only a still image: the bytes are decoded if present, else the
                // file, else the result is null.
                Bitmap first = bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length)
                        : file != null ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
                deliverImage(url, first);
            }

            @Override
            public void onFailed(com.vivo.mobilead.unified.base.VivoAdError error) {
                // A failure still calls onImageLoaded, with a null bitmap.
                deliverImage(url, null);
            }
        });
    }

    private void deliverImage(final String url, final Bitmap bitmap) {
        // Posting moves delivery to the UI thread, whatever thread the loader calls back on.
        post(new Runnable() {
            @Override
            public void run() {
                onImageLoaded(url, bitmap);
            }
        });
    }

    /** The ad's source mark over the material. */
    public View createAdMarkView(AdModel adModel, AdParams adParams) {
        TextView mark = new TextView(getContext());
        // Sizes follow the card's scale: at scale 0.89 the mark is about 8.9dp, and the title
        // (16dp base) about 14.2dp.
        mark.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * scale);
        mark.setTextColor(0xffffffff);
        mark.setBackgroundColor(0x66000000);
        mark.setText(adModel == null ? "" : adModel.getSourceName());
        return mark;
    }

    public TextView createTitleView(int maxLines, AdModel adModel) {
        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * scale);
        title.setMaxLines(maxLines);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setText(AdUtils.getTitle(adModel));
        return title;
    }

    /** Loads an icon into the view: a bitmap, or the gif data when the view plays gifs. */
    public void loadIcon(final ImageView imageView, String url) {
        ImageLoader.getInstance().loadWithCallback(url, new DownloadListener2() {
            @Override
            public void onBitmapLoaded(String u, final Bitmap bitmap) {
                // The bitmap is set on the UI thread by posting through the target view.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onGifLoaded(String u, final byte[] bytes, final File file) {
                // Gif data goes only to gif-capable views; a plain ImageView keeps its current
                // image.
                if (imageView instanceof AdGifImageView) {
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            ((AdGifImageView) imageView).setGifData(bytes, file);
                        }
                    });
                }
            }
        });
    }

    /** Colours the material area behind the image with the ad's main colour. */
    public void applyPrimaryColor(int color) {
        // A colour of 0 is ignored, so full transparency cannot be applied this way. Nothing
        // happens before cardContainer exists.
        if (cardContainer != null && color != 0) {
            cardContainer.setBackgroundColor(color);
        }
    }

    public void onMaterialReady(boolean ready) {
        // ready is not consulted; either value reaches onContentReady.
        onContentReady();
    }

    /** Hook: the card's material is in place (subclasses may wait for more). */
    public void onContentReady() {
    }

    @Override
    public long getTouchTime() {
        // The three ClickStatusCallback answers read the gesture that bindClickMonitor recorded
        // last.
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

    /** The card's video material: the cover-image video, bound to the ad. */
    public static class VideoMaterialView extends AdVideoView {
        public VideoMaterialView(Context context) {
            super(context);
        }

        public void bindData(AdModel adModel, String sourceAppend, String scene, Boolean muted) {
            // Only the model is kept; sourceAppend, scene and muted are not applied here.
            setAdModel(adModel);
        }
    }
}
