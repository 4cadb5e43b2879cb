/*
 * Builds an ad ending card in code: a centred icon, a title, a description of up to two lines, a
 * score row and a full-width button row holding an AdInfoView. In landscape it also adds a
 * FiveElementView pinned to the bottom edge. Callers fill the card through bindAdData and the
 * setters, then wire clicks through setAdClickListener and setBtnClick. onTouchEvent records where
 * the last touch was released, and the card's own click listener reads those coordinates to build
 * an AdClickInfo. isLandscape reads the orientation on each call; initViews uses it to pick
 * margins, corner rounding and whether fiveElementView exists at all.
 */
package com.vivo.ad.endingcard;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.AdInfoView;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.TextFormatUtils;
import com.vivo.ad.model.AdModel;

import java.io.File;

public class EndingCardView extends RelativeLayout implements S15View {
    private AdModel adModel;
    private Context context;
    /**
     * Created only when initViews runs in landscape, so it stays null in portrait; every use in
     * this class is guarded by isLandscape().
     */
    private FiveElementView fiveElementView;
    private LinearLayout lvBtn;
    private AdInfoView adInfoView;
    /**
     * Kept as a field so the listener in setDesc can change its topMargin after layout and apply
     * it to lvBtn again.
     */
    private RelativeLayout.LayoutParams relativeParamsBtn;
    private LinearLayout.LayoutParams linearParams;
    private S15IconView ivIcon;
    private TextView tvTitle;
    private TextView tvDesc;
    private LinearLayout lvScore;
    private TextView tvScore;
    private View lvvSpaceline;
    private ImageView ivScore;
    private TextView tvDownCount;
    private View lvvSpaceline2;
    private TextView tvSize;
    /**
     * Coordinates of the most recent ACTION_UP: x and y are local to this view, rawX and rawY are
     * screen pixels. All are zero until the first touch is released.
     */
    private int x;
    private int y;
    private int rawX;
    private int rawY;
    private String extraText = Base64DecryptUtils.decrypt(new byte[] {}, 247);
    private String extraHint = HexDecryptUtils.decrypt(new byte[] {}, 244);
    private String extraLabel = HexDecryptUtils.decrypt(new byte[] {}, 193);

    public EndingCardView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Returns null in portrait, where fiveElementView was never created, and also when AdTypeUtils
     * rejects the stored adModel. adModel holds whatever the last bind or setter stored, so before
     * any of them a null model is checked.
     */
    public FiveElementView getEndingCardFiveElementView() {
        // Check if current orientation is landscape and if the ad type supports five-element view
        if (isLandscape() && AdTypeUtils.isFiveElementSupported(adModel)) {
            return fiveElementView;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release point is stored, since the click callback follows it; the event still
        // goes to super so normal click dispatch runs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.x = ((int) event.getX());
            this.y = ((int) event.getY());
            this.rawX = ((int) event.getRawX());
            this.rawY = ((int) event.getRawY());
        }
        return super.onTouchEvent(event);
    }

    public void setAppSize(long size) {
        try {
            // Integer division by 1024 truncates, e.g. 5,000,000 becomes 4882 before the suffix is
            // appended. The second divider starts GONE and is shown here together with tvSize.
            this.tvSize.setText(String.valueOf(size / 1024L) + HexDecryptUtils.decrypt(new byte[] {}, 79));
            this.tvSize.setVisibility(View.VISIBLE);
            this.lvvSpaceline2.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    public void setBtnText(AdModel adModel) {
        // Stores the model so that later landscape checks in this view see it, then lets the
        // AdInfoView choose its own text from it.
        this.adModel = adModel;
        this.adInfoView.setText(adModel);
    }

    public void setDesc(String desc) {
        this.tvDesc.setText(desc);
        // The line count is only known after layout, so the listener waits for the next global
        // layout pass. It then removes itself, so it runs once per setDesc call.
        this.tvDesc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A description that wraps to more than one line shrinks the gap above the button
                // from 42dp to 23dp. A single line sets it back to 42dp, the value initViews
                // starts with.
                EndingCardView.getBtnRelativeParams(EndingCardView.this).topMargin = DensityUtils.dip2px(EndingCardView.getContext(EndingCardView.this),
                        ((float) ((EndingCardView.this.tvDesc.getLineCount() > 1) ? 23 : 42)));
                // Setting the same params object again requests a new layout, so the changed
                // margin takes effect.
                EndingCardView.getBtnLayoutView(EndingCardView.this).setLayoutParams(EndingCardView.getBtnRelativeParams(EndingCardView.this));
                EndingCardView.this.tvDesc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Children are added in dependency order: each BELOW rule points at the id generated just
     * before, so the icon, title, description, score row and button must be created in this
     * sequence.
     */
    private void initViews(Context context) {
        this.context = context;
        int iconSize = DensityUtils.dip2px(this.context, 60.0F);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        // The icon sits 50dp from the top in landscape and 32dp in portrait.
        int iconTopMarginDp = (isLandscape()) ? 50 : 32;
        iconParams.topMargin = DensityUtils.dip2px(this.context, iconTopMarginDp);
        iconParams.bottomMargin = DensityUtils.dip2px(this.context, 16.0F);
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.ivIcon = new S15IconView(this.context, 14);
        this.ivIcon.setId(IdUtils.generateViewId());
        addView(this.ivIcon, iconParams);
        // Side margins for the title and description are 28dp in portrait and 43dp in landscape,
        // the same on both sides.
        int textMarginPortrait = DensityUtils.dip2px(this.context, 28.0F);
        int textMarginLandscape = DensityUtils.dip2px(this.context, 43.0F);
        // -2 is WRAP_CONTENT, used for width and height here and in the later params.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.leftMargin = (isLandscape()) ? textMarginLandscape : textMarginPortrait;
        titleParams.rightMargin = ((isLandscape()) ? textMarginLandscape : textMarginPortrait);
        titleParams.bottomMargin = DensityUtils.dip2px(this.context, 13.33F);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.addRule(RelativeLayout.BELOW, this.ivIcon.getId());
        this.tvTitle = new TextView(this.context);
        this.tvTitle.setId(IdUtils.generateViewId());
        this.tvTitle.setSingleLine(true);
        this.tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        this.tvTitle.setIncludeFontPadding(false);
        this.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0F);
        this.tvTitle.setTextColor(Color.BLACK);
        this.tvTitle.setGravity(Gravity.CENTER);
        addView(this.tvTitle, titleParams);
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(-2, -2);
        descParams.leftMargin = (isLandscape()) ? textMarginLandscape : textMarginPortrait;
        descParams.rightMargin = ((isLandscape()) ? textMarginLandscape : textMarginPortrait);
        descParams.bottomMargin = DensityUtils.dip2px(this.context, 10.0F);
        descParams.addRule(RelativeLayout.BELOW, this.tvTitle.getId());
        descParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.tvDesc = new TextView(this.context);
        this.tvDesc.setId(IdUtils.generateViewId());
        // The description is capped at two lines with an ellipsis; the listener in setDesc checks
        // getLineCount() > 1 against this cap.
        this.tvDesc.setMaxLines(2);
        this.tvDesc.setLineSpacing(10.0F, 1.0F);
        this.tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        this.tvDesc.setEllipsize(TextUtils.TruncateAt.END);
        this.tvDesc.setIncludeFontPadding(false);
        this.tvDesc.setGravity(Gravity.CENTER);
        this.tvDesc.setTextColor(Color.GRAY);
        this.tvDesc.setGravity(Gravity.CENTER);
        addView(this.tvDesc, descParams);
        RelativeLayout.LayoutParams scoreParams = new RelativeLayout.LayoutParams(-2, -2);
        scoreParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scoreParams.addRule(RelativeLayout.BELOW, this.tvDesc.getId());
        // The score row holds, in order: an 11dp icon, the score text, a divider, the download
        // count, a second divider and the size. The second divider and the size start GONE until
        // setAppSize shows them.
        this.lvScore = new LinearLayout(this.context);
        this.lvScore.setId(IdUtils.generateViewId());
        this.lvScore.setOrientation(LinearLayout.HORIZONTAL);
        this.lvScore.setGravity(Gravity.CENTER_VERTICAL);
        this.lvScore.setLayoutParams(scoreParams);
        Bitmap scoreBitmap = DrawableUtils.getBitmap(context,
                HexDecryptUtils.decrypt(new byte[] {}, 60));
        ivScore = new ImageView(context);
        int scoreIconSize = DensityUtils.dp2px(context, 11.0F);
        LinearLayout.LayoutParams scoreItemParams = new LinearLayout.LayoutParams(scoreIconSize, scoreIconSize);
        ivScore.setImageBitmap(scoreBitmap);
        this.lvScore.addView(ivScore, scoreItemParams);
        this.tvScore = new TextView(this.context);
        this.tvScore
                .setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[] {}, 109)));
        this.tvScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        // scoreItemParams is reassigned before each child, so each addView gets its own params
        // object.
        scoreItemParams = new LinearLayout.LayoutParams(-2, -2);
        scoreItemParams.setMargins(DensityUtils.dip2px(this.context, 1.0F), 0, 0, 0);
        this.lvScore.addView(this.tvScore, scoreItemParams);
        // Dividers are 1dp wide and 8dp tall, with 6dp on each side.
        int spacelineHeight = DensityUtils.dip2px(this.context, 8.0F);
        int spacelineMargin = DensityUtils.dip2px(this.context, 6.0F);
        this.lvvSpaceline = new View(this.context);
        this.lvvSpaceline
                .setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[] {}, 0)));
        scoreItemParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1.0F),
                spacelineHeight);
        scoreItemParams.setMargins(spacelineMargin, 0, spacelineMargin, 0);
        this.lvScore.addView(this.lvvSpaceline, scoreItemParams);
        this.tvDownCount = new TextView(this.context);
        this.tvDownCount
                .setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[] {}, 150)));
        this.tvDownCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        this.tvDownCount.setLines(1);
        Drawable downloadDrawable = DrawableUtils
                .getDrawable(context, HexDecryptUtils.decrypt(new byte[] {}, 97));
        // When the drawable lookup returns null, the count text shows with no leading icon.
        // setCompoundDrawables needs explicit bounds, so they are set first.
        if (downloadDrawable != null) {
            downloadDrawable.setBounds(0, 0, DensityUtils.dip2px(this.context,
                    downloadDrawable.getMinimumWidth()),
                    DensityUtils.dip2px(this.context, downloadDrawable.getIntrinsicHeight()));
            this.tvDownCount.setCompoundDrawables(downloadDrawable,
                    null, null, null);
            this.tvDownCount
                    .setCompoundDrawablePadding(DensityUtils.dip2px(this.context, 2.0F));
        }
        this.lvScore.addView(this.tvDownCount);
        this.lvvSpaceline2 = new View(this.context);
        this.lvvSpaceline2
                .setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[] {}, 237)));
        this.lvvSpaceline2.setVisibility(View.GONE);
        scoreItemParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1.0F),
                spacelineHeight);
        scoreItemParams.setMargins(spacelineMargin, 0, spacelineMargin, 0);
        this.lvScore.addView(this.lvvSpaceline2, scoreItemParams);
        this.tvSize = new TextView(this.context);
        this.tvSize
                .setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[] {}, 124)));
        this.tvSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        this.tvSize.setLines(1);
        this.tvSize.setVisibility(View.GONE);
        this.lvScore.addView(this.tvSize);
        addView(this.lvScore, scoreParams);
        // Button side margins are 22dp in portrait and 37dp in landscape. The bottom margin is
        // 22dp in both.
        int btnMargin = DensityUtils.dip2px(this.context, 22.0F);
        int btnMarginLandscape = DensityUtils.dip2px(this.context, 37.0F);
        this.lvBtn = new LinearLayout(this.context);
        this.lvBtn.setOrientation(LinearLayout.HORIZONTAL);
        this.lvBtn.setGravity(Gravity.CENTER_VERTICAL);
        // -1 is MATCH_PARENT. The button row is 48dp tall and starts 42dp below the score row
        // until setDesc adjusts that gap.
        this.relativeParamsBtn = new RelativeLayout.LayoutParams(-1,
                DensityUtils.dip2px(this.context, 48.0F));
        this.relativeParamsBtn.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.relativeParamsBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.relativeParamsBtn.addRule(RelativeLayout.BELOW, this.lvScore.getId());
        this.relativeParamsBtn.leftMargin = (isLandscape()) ? btnMarginLandscape : btnMargin;
        this.relativeParamsBtn.rightMargin = (isLandscape()) ? btnMarginLandscape : btnMargin;
        this.relativeParamsBtn.bottomMargin = btnMargin;
        this.relativeParamsBtn.topMargin = DensityUtils.dip2px(this.context, 42.0F);
        this.linearParams = new LinearLayout.LayoutParams(-1, -1);
        this.adInfoView = new AdInfoView(this.context);
        this.adInfoView.setGravity(Gravity.CENTER);
        this.adInfoView.setId(IdUtils.generateViewId());
        this.adInfoView.applyDefaultStyle();
        this.lvBtn.addView(this.adInfoView, this.linearParams);
        addView(this.lvBtn, this.relativeParamsBtn);
        // Only landscape creates the five-element view. It is anchored to the bottom edge and
        // hidden until bindFiveElementView shows it.
        if (isLandscape()) {
            RelativeLayout.LayoutParams fiveElementParams = new RelativeLayout.LayoutParams(-2, -2);
            fiveElementParams.bottomMargin = btnMargin;
            fiveElementParams.leftMargin = btnMargin;
            fiveElementParams.rightMargin = btnMargin;
            fiveElementParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            fiveElementParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            fiveElementParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.fiveElementView = new FiveElementView(this.context);
            addView(this.fiveElementView, fiveElementParams);
            this.fiveElementView.setVisibility(View.GONE);
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.WHITE);
        // The corner radius is 30dp, converted to pixels once and used in both branches.
        int radius = DensityUtils.dp2px(context, 30);
        if (isLandscape()) { // Round only the top-left and bottom-left corners in landscape mode
            // The radii array holds x,y pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the first and last pairs are rounded.
            drawable.setCornerRadii(new float[] { radius, radius, 0, 0, 0, 0, radius, radius });
        } else {
            drawable.setCornerRadius(radius);
        }
        setBackground(drawable);
    }

    /**
     * Hands the title, the button view and the card itself to AdJumpUtils.bindAdViews, along with
     * a style and a number chosen by orientation (2 in landscape, 0 in portrait); paramString is
     * passed on unchanged.
     */
    public void bindAdData(AdModel adModel, String paramString) {
        this.adModel = adModel;
        AdJumpUtils.bindAdViews(this.context, adModel, this.tvTitle,
                paramString, this.adInfoView, this,
                isLandscape() ? BackgroundUtils.Style.LANDSCAPE
                        : BackgroundUtils.Style.PORTRAIT,
                isLandscape() ? 2 : 0);
    }

    /**
     * Replaces the description text without the layout listener that setDesc adds, so the button's
     * top margin is not recalculated here.
     */
    public void setDefaultDesc() {
        this.tvDesc.setText(TextFormatUtils.format(HexDecryptUtils.decrypt(new byte[] {}, 47),
                Base64DecryptUtils.decrypt(new byte[] {}, 46),
                HexDecryptUtils.decrypt(new byte[] {}, 208),
                HexDecryptUtils.decrypt(new byte[] {}, 210)));
    }

    private boolean isLandscape() {
        return this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * In portrait it only stores the model. In landscape an unsupported ad returns before binding,
     * which leaves the view GONE.
     */
    public void bindFiveElementView(AdModel adModel, String source) {
        this.adModel = adModel;
        if (isLandscape()) {
            if (!AdTypeUtils.isFiveElementSupported(adModel)) {
                return;
            }
            this.fiveElementView.bindData(adModel, source);
            this.fiveElementView.setVisibility(View.VISIBLE);
        }
    }

    public void saveIcon(byte[] data, File file) {
        this.ivIcon.loadImage(data, file);
    }

    /**
     * Sends one listener to up to three places: the icon, the whole card and, in landscape with a
     * supported ad, the five-element view.
     */
    public void setAdClickListener(final AdModel adModel,
                                   final AdWidgetClickListener adWidgetClickListener) {
        this.adModel = adModel;
        // ivIcon is set in the constructor; a null listener leaves the icon's handler untouched.
        if ((adWidgetClickListener != null) && (this.ivIcon != null)) {
            this.ivIcon.setOnADWidgetClickListener(adWidgetClickListener);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener the card is still given a click listener, but a click does
                // nothing.
                if (adWidgetClickListener != null) {
                    // Starts from an empty AdClickInfo, so the listener still gets a non-null
                    // object if building or reporting throws.
                    AdClickInfo clickInfo = new AdClickInfo();
                    try {
                        // Uses the coordinates onTouchEvent stored at ACTION_UP. NativeManager
                        // supplies the area and jump flags for the clicked view.
                        clickInfo = AdClickInfo.create(EndingCardView.getTouchRawX(EndingCardView.this),
                                        EndingCardView.getTouchRawY(EndingCardView.this),
                                        EndingCardView.getTouchX(EndingCardView.this),
                                        EndingCardView.getTouchY(EndingCardView.this),
                                        false,
                                        AdUrls.ClickType.CLICK)
                                .setArea(NativeManager.getInstance().getArea(view))
                                .setHandlerJump(NativeManager.getInstance().handlerJump(view));
                        ClickReporter.report(view, clickInfo);
                    } catch (Throwable t) {
                    }
                    adWidgetClickListener.onClick(view, clickInfo);
                }
            }
        });
        // Checks this.adModel, which was just set from the parameter; the landscape test also
        // ensures fiveElementView exists.
        if (isLandscape() && AdTypeUtils.isFiveElementSupported(this.adModel)) {
            this.fiveElementView.setOnADWidgetClickListener(adWidgetClickListener);
        }
    }

    /**
     * These static accessors let the anonymous listeners reach private fields. Each reads the
     * field at call time, so later changes are seen.
     */
    public static RelativeLayout.LayoutParams getBtnRelativeParams(EndingCardView view) {
        return view.relativeParamsBtn;
    }

    public static Context getContext(EndingCardView view) {
        return view.context;
    }

    public static TextView getDescView(EndingCardView view) {
        return view.tvDesc;
    }

    public static LinearLayout getBtnLayoutView(EndingCardView view) {
        return view.lvBtn;
    }

    /**
     * Return the last ACTION_UP coordinates stored by onTouchEvent, or zero before any touch.
     */
    public static int getTouchRawX(EndingCardView view) {
        return view.rawX;
    }

    public static int getTouchRawY(EndingCardView view) {
        return view.rawY;
    }

    public static int getTouchX(EndingCardView view) {
        return view.x;
    }

    public static int getTouchY(EndingCardView view) {
        return view.y;
    }

    public AdInfoView getAdInstallView() {
        return this.adInfoView;
    }

    public LinearLayout getEndingCardBtnLayout() {
        return this.lvBtn;
    }

    /**
     * Separate from setAdClickListener: this listener goes only to the button's AdInfoView, not to
     * the card.
     */
    public void setBtnClick(AdWidgetClickListener adWidgetClickListener) {
        this.adInfoView.setOnAWClickListener(adWidgetClickListener);
    }

    public void setDownloadCount(String count) {
        this.tvDownCount.setText(count);
    }

    public void setIcon(Bitmap bitmap) {
        this.ivIcon.setImageBitmap(bitmap);
    }

    /**
     * String.valueOf(float) always shows a decimal part, e.g. 4 becomes "4.0" while 4.5 stays
     * "4.5".
     */
    public void setScore(float score) {
        this.tvScore.setText(String.valueOf(score));
    }

    /**
     * With the row GONE, RelativeLayout resolves the button's BELOW rule through the row's own
     * BELOW anchor, so the button sits under the description.
     */
    public void setScoreState(boolean visible) {
        this.lvScore.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        this.tvTitle.setText(title);
    }

}
