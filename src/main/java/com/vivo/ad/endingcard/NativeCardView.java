/*
 * Builds an ad ending card as one full-size view: a 203dp image on top, an EndingCardView2 with
 * title, description, rating, download count and install button below it, and an AdBottomView
 * pinned to the bottom. The status passed to the constructor adds either a close button (0) or a
 * countdown reward view (1). Most S3View setters just forward to the content view. Touch
 * coordinates captured on ACTION_UP feed the click info built when the card background is tapped.
 * setBtnClick should run before setAdInfo, because setAdInfo hands the stored button callback to
 * the interaction view.
 */
package com.vivo.ad.endingcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.AdBottomView;
import com.vivo.mobilead.unified.base.view.card.CountdownView;
import com.vivo.mobilead.util.AdTextHelper;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.InteractionViewHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

public class NativeCardView extends BaseAdView implements S3View {
    private LinearLayout contentLayout;
    /**
     * Card variant fixed at construction. 0 adds closeButton and 1 adds rewardView. Any other
     * value adds neither, and every method that checks it then skips those views.
     */
    private int cardType = 0;
    private EndingCardView2 contentView;
    /**
     * Read only by setAdInfo, which passes it to the interaction view. It stays null until
     * setBtnClick runs.
     */
    private AdWidgetClickListener btnClickCallback;
    /**
     * Screen-absolute and view-local coordinates of the last ACTION_UP, read when a background
     * click is reported. All four are zero before the first touch.
     */
    private int rawTouchX;
    private int rawTouchY;
    private int touchX;
    private int touchY;
    /**
     * Newest view added by showBrandView, and null until then, so bringTopViewsToFront skips it.
     */
    private AdPrivacyDialog brandView;
    private ImageView bgImage;

    public NativeCardView(Context context, int status) {
        super(context, null);
        initViews(context, status);
    }

    private void initViews(Context context, int status) {
        cardType = status;
        contentLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams contentLayoutparam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(contentLayoutparam);
        this.setBackgroundColor(Color.WHITE);

        bgImage = new ImageView(context);
        // Fixed 203dp height. The content view below takes the rest of the column.
        LinearLayout.LayoutParams bgImageParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 203));
        bgImage.setLayoutParams(bgImageParam);
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        contentView = new EndingCardView2(context);
        contentView.setTitleTextSize(20);
        contentView.setTitleTop(DensityUtils.dip2px(context, 12));
        contentView.setDescTextSize(14);
        contentView.setDescTop(DensityUtils.dip2px(context, 4));
        contentView.setScoreTop(DensityUtils.dip2px(context, 27));
        contentView.setDownloadCountTextSize(13);
        contentView.setRatingStyle(13, 14);
        contentView.setInstallTop(DensityUtils.dip2px(context, 15));
        contentView.setInstallSize(DensityUtils.dip2px(context, 167), DensityUtils.dip2px(context, 33));
        contentView.setPadding(DensityUtils.dip2px(context, 34), 0, DensityUtils.dip2px(context, 34), 0);
        // Height 0 with weight 1 makes the content view fill whatever vertical space the 203dp
        // image leaves.
        LinearLayout.LayoutParams contentViewParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        contentViewParam.weight = 1;
        contentView.setLayoutParams(contentViewParam);
        contentLayout.addView(bgImage);
        contentLayout.addView(contentView);
        this.addView(contentLayout);
        // Only the type 0 card creates closeButton here, so setCloseClick checks cardType before
        // touching it.
        if (cardType == 0) {
            closeButton = new TextView(getContext());
            closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            closeButton.setTextColor(Color.WHITE);
            closeButton.setText(Base64DecryptUtils.decrypt(new byte[]{}, 240));
            closeButton.setPadding(DensityUtils.dip2px(context, 16), DensityUtils.dip2px(context, 7), DensityUtils.dip2px(context, 16), DensityUtils.dip2px(context, 7));
            closeButton.setBackground(BackgroundUtils.createRoundDrawable(context,18, HexDecryptUtils.decrypt(new byte[]{}, 64)));
            RelativeLayout.LayoutParams btnLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            btnLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            btnLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            btnLayout.rightMargin = DensityUtils.dip2px(context, 15);
            btnLayout.topMargin = DensityUtils.dip2px(context, 15);
            closeButton.setLayoutParams(btnLayout);
            this.addView(closeButton);
        }
        // Added after contentLayout, so it is drawn over the bottom of the content, inset 23dp
        // from the left, right and bottom edges.
        bottomView = new AdBottomView(context);
        RelativeLayout.LayoutParams adBottomViewLayoutParam = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dip2px(getContext(), 23);
        adBottomViewLayoutParam.leftMargin = margin;
        adBottomViewLayoutParam.rightMargin = margin;
        adBottomViewLayoutParam.bottomMargin = margin;
        adBottomViewLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adBottomViewLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.addView(bottomView, adBottomViewLayoutParam);

        // Only the type 1 card creates rewardView, placed 15dp from the right and 24dp from the
        // top. setRewardText, showCloseOnly and showAll guard on the same check.
        if (cardType == 1) {
            rewardView = new CountdownView(context);
            RelativeLayout.LayoutParams rightMarginLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rightMarginLayout.rightMargin = DensityUtils.dip2px(getContext(), 15);
            rightMarginLayout.topMargin = DensityUtils.dip2px(getContext(), 24);
            rewardView.setBackground(BackgroundUtils.createStrokeDrawable(getContext(), 20, HexDecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 227), 0.33f));
            rewardView.setPadding(DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(), 4), DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(), 4));
            rightMarginLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightMarginLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rewardView.setLayoutParams(rightMarginLayout);
            rewardView.showAll();
            this.addView(rewardView);
        }
    }


    @Override
    public void adjustEndingCardButton() {
        // Moves the install view out of the button row and into this view, centred horizontally at
        // the row's vertical position. getTop values are 0 before the first layout pass, so
        // calling this earlier puts the button at the top edge.
        LinearLayout endingCardBtnLayout = contentView.getEndingCardBtnLayout();
        endingCardBtnLayout.removeView(contentView.getAdInstallView());
        View footView = new View(getContext());
        // Placeholder with the same 167x33dp size given in setInstallSize, so the button row keeps
        // its height after the install view leaves it.
        endingCardBtnLayout.addView(footView, new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 167), DensityUtils.dip2px(getContext(), 33)));
        // The removed view keeps its LinearLayout params, which are read here only for width and
        // height. The cast throws if they are of another type.
        LinearLayout.LayoutParams installParam = (LinearLayout.LayoutParams) contentView.getAdInstallView().getLayoutParams();
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(installParam.width, installParam.height);
        // getTop is relative to each view's own parent, so this sum gives the offset inside this
        // view when the row sits directly in contentView. For example, 203px plus 300px gives a
        // 503px top margin.
        relativeLayoutParams.topMargin = contentView.getTop() + endingCardBtnLayout.getTop();
        relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(contentView.getAdInstallView(), relativeLayoutParams);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setAppSize(long size) {
        contentView.setAppSize(size);
    }

    @Override
    public void setBg(Bitmap bg) {
        this.bgImage.setImageBitmap(bg);
    }

    @Override
    public void setDesc(String desc) {
        contentView.setDesc(desc);
    }

    @Override
    public void setDownloadCount(String downloadCount) {
        contentView.setDownloadCount(downloadCount);
    }

    @Override
    public void setIcon(Bitmap icon) {
        contentView.setIcon(icon);
    }

    @Override
    public void setScore(float score) {
        contentView.setScore(score);
    }

    @Override
    public void setScoreState(boolean isScoreScaleImgVisible) {
        contentView.setLlScoreState(isScoreScaleImgVisible);
    }

    @Override
    public void setTitle(String title) {
        contentView.setTitle(title);
    }

    @Override
    public void setBgClick(final AdWidgetClickListener onClick) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fallback passed to the listener if building the info throws. If only
                // ClickReporter.report throws, the fully built info is passed instead.
                AdClickInfo clickInfo = new AdClickInfo();
                try {
                    // The coordinates come from onTouchEvent, which records them on ACTION_UP
                    // before the click fires.
                    clickInfo = AdClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, false,
                            ClickType.CLICK)
                            .setArea(NativeManager.getInstance().getArea(v))
                            .setJump(NativeManager.getInstance()
                            .handlerJump(v));
                    ClickReporter.report(v, clickInfo);
                } catch (Throwable e) {
                }
                if (onClick != null) {
                    onClick.onClick(v, clickInfo);
                }
            }
        });
        // Icon taps reuse the same listener. Here the content view builds its own click info
        // rather than using this one.
        if (contentView != null) {
            contentView.setIconClick(onClick);
        }
    }

    @Override
    public void setBtnClick(AdWidgetClickListener onClick) {
        super.setBtnClick(onClick);
        // Kept for setAdInfo, so a later setBtnClick does not reach an interaction view that is
        // already attached.
        btnClickCallback = onClick;
        contentView.setBtnClick(onClick);
    }

    @Override
    public void setBtnText(AdModel adItemData) {
        super.setBtnText(adItemData);
        contentView.setBtnText(adItemData);
        // Runs after both setBtnText calls so the helper's text is applied last to adButton and
        // the moved install view.
        AdTextHelper.applyBtnText(getContext(), adButton, adItemData, contentView.getAdInstallView());
    }

    @Override
    public void setCloseClick(OnClickListener onClick) {
        // A card with any other cardType ignores the listener.
        if (cardType == 0) {
            closeButton.setOnClickListener(onClick);
        }
        if (cardType == 1) {
            rewardView.setCloseListener(onClick);
        }
    }

    @Override
    public void setRewardText(String text) {
        if (cardType == 1) {
            rewardView.setCountdownText(text);
        }
    }

    public void showBrandView(String title, String contentOne, String contentTwo) {
        // Each call builds and adds a new view 20dp from the top-left corner. A view from an
        // earlier call stays attached, but only the newest is tracked and re-raised.
        brandView = new AdPrivacyDialog.Builder(
                getContext(), title, contentOne, contentTwo).build();
        RelativeLayout.LayoutParams brandViewParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        brandViewParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        brandViewParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        brandViewParam.leftMargin = DensityUtils.dip2px(getContext(), 20);
        brandViewParam.topMargin = DensityUtils.dip2px(getContext(), 20);
        addView(brandView, brandViewParam);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release point is stored, which is the point a completed tap is reported from.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
        }
        // View's own handling runs the click after this on ACTION_UP, which is why the fields are
        // set first.
        return super.onTouchEvent(event);
    }

    @Override
    public void showCloseOnly() {
        if (cardType == 1) {
            rewardView.showCloseOnly();
        }
    }

    /**
     * Re-adds the reward, close and brand views so they are drawn above the rest.
     */
    @Override
    public void bringTopViewsToFront() {
        // Posted so it runs after the current message, once other views added in this pass are in
        // place. Re-adding appends each view to the end of the child list, and later children draw
        // on top. Brand ends topmost, then close, then reward below them.
        NativeCardView.this.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (rewardView != null) {
                    if (rewardView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) rewardView.getParent()).removeView(rewardView);
                    }
                    // addView without params reuses the layout params the view kept after removal,
                    // so its position is unchanged.
                    addView(rewardView);
                }
                if (closeButton != null) {
                    if (closeButton.getParent() instanceof ViewGroup) {
                        ((ViewGroup) closeButton.getParent()).removeView(closeButton);
                    }
                    addView(closeButton);
                }
                if (brandView != null) {
                    if (brandView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) brandView.getParent()).removeView(brandView);
                    }
                    addView(brandView);
                }
            }
        });
    }

    @Override
    public void showAll() {
        if (cardType == 1) {
            rewardView.showAll();
        }
    }

    @Override
    public void loadIcon(byte[] iconResult, File iconFile) {
        contentView.loadIcon(iconResult, iconFile);
    }

    @Override
    public void setBrandInfo(String title, String contentOne, String contentTwo) {
        showBrandView(title, contentOne, contentTwo);
    }

    private String encodedTextC = HexDecryptUtils.decrypt(new byte[]{}, 252);
    private String encodedTextD = HexDecryptUtils.decrypt(new byte[]{}, 149);
    private String encodedTextE = Base64DecryptUtils.decrypt(new byte[]{}, 59);

    @Override
    public void setAdInfo(AdModel adItemData, boolean needTag, String from) {
        super.setAdInfo(adItemData, needTag, from);
        if (bottomView != null) {
            bottomView.setAdData(adItemData, needTag, from);
        }
        // Passes the existing interactionView in and stores whatever comes back. btnClickCallback
        // is null here if setBtnClick has not yet run.
        interactionView = InteractionViewHelper.attach(getContext(), false, this, adItemData, interactionView, btnClickCallback);
    }

    @Override
    public void bindAd(AdModel adItemData, String loadContentID) {
        super.bindAd(adItemData, loadContentID);
        contentView.bindAd(adItemData, loadContentID, true);
    }

    @Override
    public void setDefaultDesc() {
        // Only the reward card asks the content view for its default description. Other types
        // leave it as is.
        if (cardType == 1) {
            contentView.setDefaultDesc();
        }
    }
}
