/*
 * Shows a dialog listing the reasons a user can give for disliking an ad. It is built in code as a
 * rounded container holding a ListView backed by DislikeAdapter. Builder gathers the ad model, a
 * source string and listeners, then creates the dialog, whose constructor sets up the window and
 * views, and shows it. show() does nothing for a missing, non-Activity or finishing context or a
 * model with no items, and only toasts when the ad config is blocked. Tapping a reason with
 * children swaps the list to those children under a back header; tapping a leaf dismisses the
 * dialog, toasts, notifies, reports and marks the ad disliked.
 */
package com.vivo.ad.dislike;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.listener.DismissListenerWrapper;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.IdUtils;

import java.util.ArrayList;

public class DislikeDialog extends Dialog {
    private Context context;
    private DislikeContainer container;
    /**
     * Created by createHeaderView, so it stays null until the first header is needed.
     */
    private TextView titleView;
    /**
     * Created lazily and reused. It is attached to the container only while a reason's children
     * are shown.
     */
    private View headerView;

    private AdModel adInfo;
    private DislikeAdapter adapter;
    /**
     * Stored only so it can be passed to the dislike report.
     */
    private String source;
    private ListView listView;
    private DislikeListener listener;

    public DislikeDialog(@NonNull Context context, int gravity, float offsetDp) {
        super(context);
        this.context = context;
        initWindow(gravity, offsetDp);
    }

    private void showToast() {
        // Used both when a blocked ad is shown and after a reason is chosen. It is skipped if the
        // activity is already finishing.
        if (!((Activity)context).isFinishing()) {
            Toast t = Toast.makeText(context,
                    Base64DecryptUtils.decrypt(new byte[]{}, 92), Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0 , 0);
            t.show();
        }
    }

    @Override
    public void show() {
        // The instanceof test comes before the casts, so a plain Context returns here instead of
        // failing a cast.
        if (context == null || !(context instanceof Activity) || ((Activity)context).isFinishing()){
            return;
        }
        if (adInfo == null || adInfo.getItems() == null || adInfo.getItems().size() == 0) return;
        // A blocked config replaces the dialog with a toast, and super.show() is never reached.
        if (adInfo.getAdConfig() != null && adInfo.getAdConfig().isBlocked()) {
            showToast();
            return;
        }
        // Resetting before super.show() makes each show start at the top-level list, even if a
        // header was left from a previous showing.
        refreshContent();
        super.show();
    }

    private void refreshContent() {
        if (headerView != null) {
            // Two children means the header plus the list, since addHeader is the only place that
            // inserts the header (at index 0).
            if (container.getChildCount() == 2) {
                container.removeView(headerView);
            }
        }
        // setItems also turns compact mode off, so the rows go back to their full layouts.
        adapter.setItems(adInfo.getItems());
    }

    /**
     * Runs from the constructor, before setData, so the whole view tree exists before show() fills
     * it.
     */
    private void initWindow(int gravity, float offsetDp) {
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        // Android requires window features to be requested before setContentView, which is called
        // at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window w = getWindow();
        if (w != null) {
            WindowManager.LayoutParams lp = w.getAttributes();
            // Converts the caller's dp offset into the window's y position in pixels;
            // Builder.show() passes 0.
            lp.y = DensityUtils.dp2px(context, offsetDp);
            w.setGravity(gravity);
            // A transparent window background lets the container's 10dp rounded corners show.
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (context instanceof Activity) {
            setOwnerActivity((Activity)context);
        }
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.dp2px(context, 10));
        container = new DislikeContainer(context, DensityUtils.dp2px(context, 249));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(background);
        adapter = new DislikeAdapter(context);
        listView = new ListView(context);
        listView.setBackground(background);
        // The divider height is 0 because each row draws its own 0.5dp divider.
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdItem item = adapter.getItem(position);
                if (item == null) return;
                // Leaf reasons end the flow; reasons with children open a second level instead.
                if (item.getChildren() == null || item.getChildren().size() == 0) {
                    onItemSelected(item);
                } else {
                    addHeader(item.getTitle(), item.getChildren());
                }
            }
        });
        container.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The dialog is fixed at 320dp wide and wraps its height to the list and header.
        setContentView(container, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Must be called before show(); with a null model, show() returns without displaying anything.
     */
    public void setData(AdModel adInfo, String source) {
        this.adInfo = adInfo;
        this.source = source;
    }

    public void setListener(DislikeListener listener) {
        this.listener = listener;
    }

    /**
     * The dialog is dismissed first, and then the listener is given the chosen item's id before
     * the report is sent and the config is marked.
     */
    private void onItemSelected(AdItem item){
        dismiss();
        showToast();
        if (listener != null) {
            listener.onDisliked(item.getId());
        }
        AdReportUtils.reportDislike(adInfo, item.getId(), source);
        adInfo.getAdConfig().markDisliked(true);
    }

    private void addHeader(String title, ArrayList<AdItem> subItems){
        // No header is added for empty children or an empty title, so such a tap does nothing.
        if (subItems == null || subItems.size() == 0 || TextUtils.isEmpty(title)) return;
        if (headerView == null) {
            headerView = createHeaderView();
        }
        titleView.setText(title);
        // Inserting at index 0 puts the header above the list and makes the child count 2, which
        // refreshContent checks before removing it.
        container.addView(headerView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.showCompactList(subItems);
    }

    /**
     * Builds the second-level header: a back arrow on the left, a centred title, and a divider
     * under the title.
     */
    private View createHeaderView() {
        // root
        RelativeLayout root = new RelativeLayout(context);
        root.setPadding(0, 0, DensityUtils.dp2px(context, 20.33f), 0);
        int padding = DensityUtils.dip2px(context, 10);
        // back button
        RelativeLayout backContainer = new RelativeLayout(context);
        backContainer.setId(IdUtils.generateViewId());
        backContainer.setPadding(DensityUtils.dp2px(context, 20.33f), padding, padding, padding);
        ImageView backIcon = new ImageView(context);
        backIcon.setImageDrawable(DrawableUtils.getDrawable(context, HexDecryptUtils.decrypt(new byte[]{}, 203)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f),
                DensityUtils.dp2px(context, 13.27f));
        backContainer.addView(backIcon, params);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        backParams.addRule(RelativeLayout.ALIGN_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        root.addView(backContainer, backParams);
        backContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back removes the header and restores the top-level reasons in normal mode.
                refreshContent();
            }
        });
        // title
        titleView = new TextView(context);
        titleView.setId(IdUtils.generateViewId());
        titleView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 174)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 15.33f),
                DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 16.67f));

        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Spans from the back button to the right edge, so centred text is centred in the space
        // left of the margin.
        titleLp.addRule(RelativeLayout.RIGHT_OF, backContainer.getId());
        titleLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleLp.rightMargin = DensityUtils.dip2px(context, 17.67f);
        root.addView(titleView, titleLp);
        ImageView divider = new ImageView(context);
        divider.setImageDrawable(new ColorDrawable(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 22))));

        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
        dividerParams.addRule(RelativeLayout.BELOW, titleView.getId());
        // The 20.33dp inset lines the divider up with the row padding used by the adapter.
        dividerParams.leftMargin = DensityUtils.dp2px(context, 20.33f);

        root.addView(divider, dividerParams);
        return root;
    }

    /**
     * Receives the id of the leaf reason the user chose.
     */
    public interface DislikeListener{
        void onDisliked(String id);
    }

    /**
     * Each showAt call creates a new dialog from the stored values; the builder keeps no dialog.
     */
    public static class Builder {
        private Context context;
        private AdModel adInfo;
        private DislikeListener listener;

        private DialogInterface.OnShowListener onShowListener;
        private DialogInterface.OnDismissListener onDismissListener;
        private String source;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdInfo(AdModel adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.onShowListener = listener;
            return this;
        }

        public Builder setListener(DislikeListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            // Shows the dialog centred with no vertical offset.
            showAt(Gravity.CENTER, 0);
        }

        public void showAt(int gravity, float y) {
            DislikeDialog dialog = new DislikeDialog(context, gravity, y);
            dialog.setData(adInfo, source);
            dialog.setOnDismissListener(new DismissListenerWrapper<>(onDismissListener));
            dialog.setOnShowListener(new ShowListenerWrapper<>(onShowListener));
            dialog.setListener(listener);
            // The guards in DislikeDialog.show() still apply; if they fail, the new dialog is
            // never shown.
            dialog.show();
        }
    }
}
