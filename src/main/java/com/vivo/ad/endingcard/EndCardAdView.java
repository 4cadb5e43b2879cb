/*
 * Builds an ad ending card: a centre-cropped background image fills the view, and a 313 dp column
 * on the right holds an EndingCardView2 (icon, title, description, score, download count, size and
 * install button), with an AdBottomView info strip pinned to the bottom of that column. The
 * constructor's mode picks the top-right control: 0 adds a text close button and 1 adds a
 * CountdownView, and the close, countdown, show and default-description methods act only for their
 * matching mode. Most S3View setters simply forward to the card. Touch coordinates captured on
 * ACTION_UP feed the background click report. setBtnClick needs to run before setAdInfo, because
 * setAdInfo attaches the interaction view with the listener stored by setBtnClick.
 */
package com.vivo.ad.endingcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dislike.AdPrivacyDialog;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.AdBottomView;
import com.vivo.mobilead.unified.base.view.card.CountdownView;
import com.vivo.mobilead.util.AdTextHelper;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.InteractionViewHelper;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

public class EndCardAdView extends BaseAdView implements S3View {

    private ImageView bgImage;
    private RelativeLayout adContainer;
    private EndingCardView2 cardView;
    /**
     * Selects the top-right control: 0 builds closeButton and 1 builds the CountdownView
     * rewardView. With any other value neither is built, so setCloseClick, setRewardText,
     * showCloseOnly and showAll do nothing.
     */
    private int mode = 0;
    private String titleTag = HexDecryptUtils.decrypt(new byte[]{}, 31);
    private String descTag = HexDecryptUtils.decrypt(new byte[]{}, 243);
    private String hintTag = HexDecryptUtils.decrypt(new byte[]{}, 141);

    private AdWidgetClickListener btnListener;
    /**
     * View-relative and screen coordinates of the last ACTION_UP. onTouchEvent writes them and the
     * background click listener reads them to build its AdClickInfo.
     */
    private int touchX;
    private int touchY;
    private int rawX;
    private int rawY;

    /**
     * Holds only the banner from the latest addBottomBanner call, and that is the one
     * bringTopViewsToFront re-stacks.
     */
    private AdPrivacyDialog bottomBanner;

    public EndCardAdView(Context context, int mode) {
        super(context, null);
        initViews(context, mode);
    }

    private void initViews(final Context context, int mode) {
        this.mode = mode;
        bgImage = new ImageView(context);
        RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bgImage.setLayoutParams(bgLayoutParams);
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        adContainer = new RelativeLayout(context);
        // The generated id lets bottomView use an ALIGN_LEFT rule against this container further
        // down. Without an id that rule could not be resolved.
        adContainer.setId(IdUtils.generateViewId());
        //右侧卡片
        cardView = new EndingCardView2(context);
        cardView.setBackgroundColor(Color.parseColor(
                HexDecryptUtils.decrypt(new byte[]{}, 45)));
        cardView.setTitleTextSize(20);
        cardView.setTitleTextColor(HexDecryptUtils.decrypt(new byte[]{}, 107));
        cardView.setTitleTop(DensityUtils.dip2px(context, 12));
        cardView.setDescTextSize(14);
        cardView.setDescTextColor(Base64DecryptUtils.decrypt(new byte[]{}, 176));
        cardView.setDescTop(DensityUtils.dip2px(context, 4));
        cardView.setDownloadCountTextSize(13);
        cardView.setDownloadTextColor(Base64DecryptUtils.decrypt(new byte[]{}, 165));
        cardView.setAppSizeTextColor(Base64DecryptUtils.decrypt(new byte[]{}, 157));
        Drawable adLable = DrawableUtils.getDrawable(context, HexDecryptUtils.decrypt(new byte[]{}, 203));
        if (adLable != null) {
            adLable.setBounds(0, 0, DensityUtils.dip2px(context, adLable.getMinimumWidth()),
                    DensityUtils.dip2px(context, adLable.getIntrinsicHeight()));
            cardView.setDownloadIcon(adLable);
        }
        cardView.setRatingStyle(13, 14);
        cardView.setScoreTop(DensityUtils.dip2px(context, 27));
        cardView.setInstallTop(DensityUtils.dip2px(context, 15));
        cardView.setInstallSize(DensityUtils.dip2px(context, 167), DensityUtils.dip2px(context, 33));
        cardView.setPadding(DensityUtils.dip2px(context, 34), 0, DensityUtils.dip2px(context, 34), 0);
        // The card has the same 313 dp width as its container, so it fills the container, and its
        // right edge meets this view's right edge once the container is right-aligned.
        RelativeLayout.LayoutParams cardLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 313),
                ViewGroup.LayoutParams.MATCH_PARENT);
        adContainer.addView(cardView, cardLayoutParams);

        // closeButton and rewardView are inherited fields. Each is built here only for its own
        // mode and added to this view after the other children, so it draws above the card.
        if (mode == 0) {
            closeButton = new TextView(getContext());
            closeButton.setBackground(BackgroundUtils.getRoundDrawable(context, 18, Base64DecryptUtils.decrypt(new byte[]{}, 221)));
            closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            closeButton.setPadding(DensityUtils.dip2px(context, 16), DensityUtils.dip2px(context, 7),
                    DensityUtils.dip2px(context, 16), DensityUtils.dip2px(context, 7));
            closeButton.setTextColor(Color.WHITE);
            closeButton.setText(HexDecryptUtils.decrypt(new byte[]{}, 183));
            RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeViewParams.rightMargin = DensityUtils.dip2px(context, 15);
            closeViewParams.topMargin = DensityUtils.dip2px(context, 15);
            closeButton.setLayoutParams(closeViewParams);
        }
        if (mode == 1) {
            rewardView = new CountdownView(context);
            RelativeLayout.LayoutParams rewardViewParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rewardViewParams.rightMargin = DensityUtils.dip2px(getContext(), 15);
            rewardViewParams.topMargin = DensityUtils.dip2px(getContext(), 24);

            rewardView.setBackground(BackgroundUtils.getRoundStrokeDrawable(getContext(), 20,
                    Base64DecryptUtils.decrypt(new byte[]{}, 117), Base64DecryptUtils.decrypt(new byte[]{}, 19), 0.33f));
            rewardView.setPadding(DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(), 4),
                    DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(),4));
            rewardViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rewardViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            rewardView.setLayoutParams(rewardViewParams);
            rewardView.showAll();
        }

        // The addView order sets the drawing order: background, then the card column, then the
        // info strip, and last the mode's top control.
        addView(bgImage);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 313),
                ViewGroup.LayoutParams.MATCH_PARENT);

        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(adContainer, rightParams);
        // 信息区域
        bottomView = new AdBottomView(context);
        LayoutParams infoViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        infoViewParams.leftMargin = DensityUtils.dip2px(context, 37.33f);
        infoViewParams.rightMargin = DensityUtils.dip2px(context, 37.33f);
        infoViewParams.bottomMargin = DensityUtils.dip2px(context, 23);
        infoViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        infoViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Spanning from the card column's left edge to the parent's right edge keeps the strip
        // inside the 313 dp column, less its 37.33 dp side margins.
        infoViewParams.addRule(RelativeLayout.ALIGN_LEFT, adContainer.getId());
        addView(bottomView, infoViewParams);
        if (mode == 0) {
            addView(closeButton);
        }
        if (mode == 1) {
            addView(rewardView);
        }
    }

    /**
     * Each call builds a new AdPrivacyDialog from the three strings and adds it 20 dp in from the
     * top-left corner. Banners from earlier calls stay as children.
     */
    public void addBottomBanner(String title, String desc, String hint) {
        bottomBanner = new AdPrivacyDialog.Builder(getContext(), title, desc, hint).build();
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rllp.leftMargin = DensityUtils.dip2px(getContext(), 20);
        rllp.topMargin = DensityUtils.dip2px(getContext(), 20);
        addView(bottomBanner, rllp);

    }

    @Override
    public void setBgClick(AdWidgetClickListener widgetClickListener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts as an empty AdClickInfo, so the listener still gets an object if building
                // the click info throws. If only the report throws, the listener gets the
                // filled-in info.
                AdClickInfo adClickInfo = new AdClickInfo();
                try {
                    // Reads the coordinates stored by onTouchEvent, marking the click as a
                    // background click with the area and jump values that NativeManager derives
                    // from the tapped view.
                    adClickInfo = AdClickInfo.create(rawX, rawY, touchX, touchY, false, AdUrls.ClickType.BACKGROUND)
                            .setArea(NativeManager.getInstance().getArea(v))
                            .setJump(NativeManager.getInstance().handlerJump(v));
                    ClickReporter.report(v, adClickInfo);
                } catch (Throwable t) {
                }

                if (widgetClickListener != null) {
                    widgetClickListener.onClick(v, adClickInfo);
                }
            }
        });
        // The same listener also handles taps on the card's icon, which the card routes through
        // its own click handler.
        if (cardView != null) {
            cardView.setIconClick(widgetClickListener);
        }
    }

    @Override
    public void setBtnClick(AdWidgetClickListener listener) {
        super.setBtnClick(listener);
        // Kept for setAdInfo, which passes it to InteractionViewHelper. If setAdInfo runs before
        // this call, a null listener is passed.
        this.btnListener = listener;
        cardView.setBtnClick(listener);
    }

    @Override
    public void setBtnText(AdModel adModel) {
        super.setBtnText(adModel);
        cardView.setBtnText(adModel);
        // Sets the label on both the inherited adButton and the card's install view from the same
        // adModel.
        AdTextHelper.setButtonText(getContext(), adButton, adModel, cardView.getAdInstallView());
    }

    @Override
    public void setCloseClick(OnClickListener listener) {
        if (mode == 0) {
            closeButton.setOnClickListener(listener);
        }
        if (mode == 1) {
            rewardView.setCloseListener(listener);
        }
    }

    @Override
    public void setRewardText(String text) {
        if (mode == 1) {
            rewardView.setCountdownText(text);
        }
    }

    @Override
    public void loadIcon(byte[] data, File file) {
        cardView.loadIcon(data, file);
    }

    @Override
    public void setBrandInfo(final String title, final String desc, final String hint) {
        addBottomBanner(title, desc, hint);
    }

    @Override
    public void adjustEndingCardButton() {
        // Moves the install button out of the card's button row and into this view. A blank view
        // of the same 167 by 33 dp size takes its place, so the row keeps its size.
        LinearLayout btnLayout = cardView.getEndingCardBtnLayout();
        btnLayout.removeView(cardView.getAdInstallView());
        btnLayout.addView(new View(getContext()), new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(),167), DensityUtils.dip2px(getContext(),33)));
        // The cast works only while the install view still has the LinearLayout params from the
        // card row. After one call it carries RelativeLayout params and already has this view as
        // parent, so a second call would throw.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getAdInstallView().getLayoutParams();
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
        // Uses positions from the last layout pass. The container is aligned at the top, so the
        // card's top is also its offset in this view; before any layout both values are 0.
        rlParams.topMargin = cardView.getTop() + btnLayout.getTop();
        // With the 313 dp card, 34 dp side paddings and a 167 dp button, a button centred in the
        // padded width sits 34 + (245 − 167) / 2 = 73 dp from the right edge, the margin used
        // here.
        rlParams.rightMargin = DensityUtils.dip2px(getContext(), 73);
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(cardView.getAdInstallView(), rlParams);
    }

    @Override
    public void setAdInfo(AdModel adModel, boolean isImg, String styleId) {
        super.setAdInfo(adModel, isImg, styleId);
        if (bottomView != null) {
            bottomView.setAdInfo(adModel, isImg, styleId);
        }
        // Re-attaches the interaction view on every call. The previous instance is passed in so
        // the helper can reuse or replace it.
        interactionView = InteractionViewHelper.attach(getContext(), true, this, adModel, interactionView, btnListener);
    }

    @Override
    public void bindAd(AdModel adModel, String styleId) {
        super.bindAd(adModel, styleId);
        cardView.bindAd(adModel, styleId, false);
    }

    @Override
    public void showCloseOnly() {
        if (mode == 1) {
            rewardView.showCloseOnly();
        }
    }

    @Override
    public void showAll() {
        if (mode == 1) {
            rewardView.showAll();
        }
    }

    @Override
    public void bringTopViewsToFront() {
        // Posted so the re-stacking runs after the current message, after views added in the
        // meantime, such as the moved install button or interaction view.
        post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (rewardView != null) {
                    if (rewardView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) rewardView.getParent()).removeView(rewardView);
                    }
                    // Re-adding after removal puts each view last in the child list, so it draws
                    // on top. addView without params reuses the layout params the view already
                    // holds. Because the banner is added last, it ends topmost.
                    addView(rewardView);
                }
                if (closeButton != null) {
                    if (closeButton.getParent() instanceof ViewGroup) {
                        ((ViewGroup) closeButton.getParent()).removeView(closeButton);
                    }
                    addView(closeButton);
                }
                if (bottomBanner != null) {
                    if (bottomBanner.getParent() instanceof ViewGroup) {
                        ((ViewGroup) bottomBanner.getParent()).removeView(bottomBanner);
                    }
                    addView(bottomBanner);
                }
            }
        });
    }

    @Override
    public void setDefaultDesc() {
        // The default description is applied only in countdown mode; in mode 0 the card keeps
        // whatever description it has.
        if (mode == 1) {
            cardView.setDefaultDesc();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setAppSize(long appSize) {
        cardView.setAppSize(appSize);
    }

    @Override
    public void setBg(Bitmap bitmap) {
        bgImage.setImageBitmap(bitmap);
    }

    @Override
    public void setDesc(String desc) {
        cardView.setDesc(desc);
    }

    @Override
    public void setDownloadCount(String downloadCount) {
        cardView.setDownloadCount(downloadCount);
    }

    @Override
    public void setIcon(Bitmap iconBitmap) {
        cardView.setIcon(iconBitmap);
    }

    @Override
    public void setScore(float score) {
        cardView.setScore(score);
    }

    @Override
    public void setScoreState(boolean isShow) {
        cardView.setLlScoreState(isShow);
    }

    @Override
    public void setTitle(String title) {
        cardView.setTitle(title);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Recorded before super.onTouchEvent, because the click listener that reads these
            // fields is dispatched from within that call on ACTION_UP.
            this.touchX = (int) event.getX();
            this.touchY = (int) event.getY();
            this.rawX = (int) event.getRawX();
            this.rawY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }
}
