/*
 * Shows a compact strip of two rows: app name, developer and a version line separated by thin
 * dividers, above three underlined link texts. The three links share one listener. It maps the
 * tapped view's id to a dialog type (left 0, middle 1, right 2), reports the click with the bound
 * model and source, then opens an AdFeedbackDialog at that type. A tap elsewhere on the strip goes
 * through onClick, which builds an AdClickInfo from the coordinates held by ClickableLinearLayout,
 * reports it and forwards it. bindData must run first, because showDetailDialog returns without a
 * model.
 */
package com.vivo.ad.endingcard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdFeedbackDialog;
import com.vivo.ad.view.ClickableLinearLayout;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;

public class FiveElementView extends ClickableLinearLayout
        implements S15View {
    private AdFeedbackDialog feedbackDialog;
    /**
     * Set by the link listener just before openDialog and passed to show; it stays 0 until a link
     * is tapped.
     */
    private int dialogType;
    private AdModel adModel;
    private String source;
    private String extraText = Base64DecryptUtils.decrypt(new byte[]{}, 85);
    private String extraHint = HexDecryptUtils.decrypt(new byte[]{}, 141);
    private String extraLabel = Base64DecryptUtils.decrypt(new byte[]{}, 57);
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor attaches it to the links.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Comparing generated ids tells which of the three links was tapped; the type is
            // stored before the report and the dialog use it.
            if (id == FiveElementView.getTvLinkLeft(FiveElementView.this).getId()) {
                FiveElementView.setDialogType(FiveElementView.this, 0);
            } else if (id == FiveElementView.getTvLinkMiddle(FiveElementView.this).getId()) {
                FiveElementView.setDialogType(FiveElementView.this, 1);
            } else if (id == FiveElementView.getTvLinkRight(FiveElementView.this).getId()) {
                FiveElementView.setDialogType(FiveElementView.this, 2);
            }
            AdReportUtils.reportClick(FiveElementView.getAdModel(FiveElementView.this), FiveElementView.getSource(FiveElementView.this));
            FiveElementView.openDialog(FiveElementView.this);
        }
    };
    private LinearLayout infoContainer;
    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvExtra;
    private LinearLayout linkContainer;
    private TextView tvLinkLeft;
    private TextView tvLinkMiddle;
    private TextView tvLinkRight;

    public FiveElementView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.infoContainer = new LinearLayout(context);
        this.infoContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-2, -2);
        containerParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(this.infoContainer, containerParams);
        this.tvTitle = new TextView(context);
        // Maximum widths in dp: 90 for the title, 180 for the developer and 90 for the version;
        // links pass 0 and get no cap. Dividers follow the title and developer, but not the last
        // item in either row.
        addTextItem(context, this.tvTitle, 90, this.infoContainer, true, false);
        this.tvDesc = new TextView(context);
        addTextItem(context, this.tvDesc, 180, this.infoContainer, true, false);
        this.tvExtra = new TextView(context);
        addTextItem(context, this.tvExtra, 90, this.infoContainer, false, false);
        this.linkContainer = new LinearLayout(context);
        containerParams = new LinearLayout.LayoutParams(-2, -2);
        containerParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.linkContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(this.linkContainer, containerParams);
        this.tvLinkLeft = new TextView(context);
        // Each link needs an id because the shared listener tells them apart by id.
        this.tvLinkLeft.setId(IdUtils.generateViewId());
        this.tvLinkLeft.setOnClickListener(this.clickListener);
        addTextItem(context, this.tvLinkLeft, 0, this.linkContainer, true, true);
        this.tvLinkMiddle = new TextView(context);
        this.tvLinkMiddle.setId(IdUtils.generateViewId());
        this.tvLinkMiddle.setOnClickListener(this.clickListener);
        addTextItem(context, this.tvLinkMiddle, 0, this.linkContainer, true, true);
        this.tvLinkRight = new TextView(context);
        this.tvLinkRight.setId(IdUtils.generateViewId());
        this.tvLinkRight.setOnClickListener(this.clickListener);
        addTextItem(context, this.tvLinkRight, 0, this.linkContainer, false, true);
    }

    public static TextView getTvLinkLeft(FiveElementView view) {
        return view.tvLinkLeft;
    }

    /**
     * clickRawX, clickRawY, clickX and clickY are inherited from ClickableLinearLayout, which
     * fills them before this click runs.
     */
    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = AdClickInfo.create(this.clickRawX, this.clickRawY, this.clickX, this.clickY, false, AdUrls.ClickType.CLICK).setArea(NativeManager.getInstance().getArea(view)).setHandlerJump(NativeManager.getInstance().handlerJump(view));
        ClickReporter.report(view, clickInfo);
        // super.clickListener is the parent's AdWidgetClickListener, set through
        // setOnADWidgetClickListener. It is a different field from this class's own clickListener,
        // which serves the links.
        if (super.clickListener != null) {
            super.clickListener.onClick(view, clickInfo);
        }
    }

    /**
     * Returns the value it stored; the only caller ignores it.
     */
    public static int setDialogType(FiveElementView view, int dialogType) {
        view.dialogType = dialogType;
        return dialogType;
    }

    public void bindData(AdModel adModel, String source) {
        this.adModel = adModel;
        this.source = source;
        // Without app info the three info texts keep their previous content, but the link texts
        // are still set.
        AdAppInfo appInfo = adModel.getAppInfo();
        if (appInfo != null) {
            this.tvTitle.setText(appInfo.getAppName());
            this.tvDesc.setText(appInfo.getDeveloperName());
            String versionLabel = HexDecryptUtils.decrypt(new byte[]{}, 66);
            // Plain string concatenation, so a null version name appears as the text "null" after
            // the label.
            this.tvExtra.setText(versionLabel + appInfo.getVersionName());
        }
        this.tvLinkLeft.setText(Base64DecryptUtils.decrypt(new byte[]{}, 121));
        this.tvLinkMiddle.setText(HexDecryptUtils.decrypt(new byte[]{}, 120));
        this.tvLinkRight.setText(Base64DecryptUtils.decrypt(new byte[]{}, 72));
    }

    /**
     * Styles a text as single-line, ellipsized, 9dp and gray, then appends it to the container,
     * followed by a divider when addSpacing is true.
     */
    private void addTextItem(Context context, TextView textView, int maxWidthDp, LinearLayout container, boolean addSpacing, boolean isClickable) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero or a negative value means no width cap.
        if (maxWidthDp > 0) {
            textView.setMaxWidth(DensityUtils.dip2px(context, (float)maxWidthDp));
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
        textView.setTextColor(Color.GRAY);
        if (isClickable) {
            // OR-ing the underline flag into the current flags keeps the flags already set.
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        container.addView(textView, layoutParams);

        if (addSpacing) {
            // The divider is 1dp wide and 6dp tall, centred, with 6dp margins on each side.
            int spacingDp6 = DensityUtils.dp2px(context, 6.0F);
            View spacingView = new View(context);
            spacingView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 159)));
            LinearLayout.LayoutParams spacingParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0F), spacingDp6);
            spacingParams.gravity = Gravity.CENTER;
            spacingParams.setMargins(spacingDp6, 0, spacingDp6, 0);
            container.addView(spacingView, spacingParams);
        }
    }

    private void showDetailDialog() {
        // Returns without doing anything when bindData has not run.
        if (adModel == null) return;
        feedbackDialog = new AdFeedbackDialog(getContext(), adModel, source);
        if (!feedbackDialog.isShowing()) {
            feedbackDialog.show(dialogType);
        }
    }

    public static TextView getTvLinkMiddle(FiveElementView view) {
        return view.tvLinkMiddle;
    }

    public static TextView getTvLinkRight(FiveElementView view) {
        return view.tvLinkRight;
    }

    public static AdModel getAdModel(FiveElementView view) {
        return view.adModel;
    }

    public static String getSource(FiveElementView view) {
        return view.source;
    }

    /**
     * Static bridge that lets the anonymous link listener reach the private showDetailDialog.
     */
    public static void openDialog(FiveElementView view) {
        view.showDetailDialog();
    }
}
