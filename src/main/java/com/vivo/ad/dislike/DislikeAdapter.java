/*
 * Supplies the rows of the dislike reason list, building every row layout in code. getItemViewType
 * picks one of four row kinds for each item, getView sends the position to the matching builder,
 * and each builder creates its views once, keeps them in a ViewHolder on the row's tag, and only
 * rebinds text when a row is reused. setItems shows the top-level reasons and showCompactList
 * shows one reason's children. Both replace the same shared list, and the compactMode flag they
 * set changes both the row kind and the row padding.
 */
package com.vivo.ad.dislike;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.IdUtils;

import java.util.ArrayList;

public class DislikeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AdItem> items = new ArrayList<>();
    /**
     * Only showCompactList sets this to true, and only setItems sets it back to false. While it is
     * true, every row is the compact kind whatever its children or subtitle.
     */
    private boolean compactMode = false;

    /**
     * These values must stay in the range 0 to getViewTypeCount() minus 1, because ListView keys
     * its recycled views by them.
     */
    private static final int TYPE_SIMPLE_ITEM = 0;
    private static final int TYPE_COMPACT_ITEM = 1;
    private static final int TYPE_DETAIL_ITEM = 2;
    private static final int TYPE_EXPANDABLE_ITEM = 3;

    /**
     * Caches a row's child views so a reused row is rebound without searching its children. Simple
     * and compact rows leave subtitleView null.
     */
    public static class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView dividerView;
    }

    public DislikeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable once setItems or showCompactList
        // replaces the list.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the four TYPE constants, so a recycled view handed to getView always comes
        // from a row of the same kind.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in priority order: compact mode first, then children, then subtitle. For
        // example, an item with children and a subtitle is expandable, but the same item shown
        // after showCompactList is compact.
        AdItem item = getItem(position);
        if (compactMode) {
            return TYPE_COMPACT_ITEM;
        }
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            return TYPE_EXPANDABLE_ITEM;
        }
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            return TYPE_DETAIL_ITEM;
        }
        return TYPE_SIMPLE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Compact rows fall through to getSimpleView, which tells them apart from simple rows only
        // by the padding it applies.
        if (getItemViewType(position) == TYPE_EXPANDABLE_ITEM) {
            view = getExpandableView(position, convertView);
        } else if (getItemViewType(position) == TYPE_DETAIL_ITEM) {
            view = getDetailView(position, convertView);
        } else {
            view = getSimpleView(position, convertView);
        }
        // Every builder tags its root with a ViewHolder that has a dividerView, so this cast and
        // dereference hold for all four kinds.
        ViewHolder holder = (ViewHolder)view.getTag();
        // Both branches are needed because a recycled row may earlier have been the last one.
        // INVISIBLE keeps the divider's height, so all rows stay equally tall. With three items,
        // only position 2 hides its divider.
        if (position == getCount() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        }else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Builds a full-width, single-line, end-ellipsized title over a 0.5dp divider, shared by
     * simple and compact rows.
     */
    private View getSimpleView(int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout itemView = new LinearLayout(context);
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f),0);
            TextView content = new TextView(context);
            // Color.parseColor throws IllegalArgumentException if the decrypted text is not a
            // colour.
            content.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 8)));
            content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            content.setSingleLine();
            content.setGravity(Gravity.LEFT);
            content.setEllipsize(TextUtils.TruncateAt.END);
            itemView.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 199)));
            itemView.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(context, 0.5f)));
            holder = new ViewHolder();
            holder.titleView = content;
            holder.dividerView = divider;
            itemView.setTag(holder);
            convertView = itemView;
        } else {
            // A reused row already has its views, so only the text and padding below change.
            holder = (ViewHolder) convertView.getTag();
        }
        AdItem item = getItem(position);
        holder.titleView.setText(item.getTitle());
        // The padding is applied on every bind because it depends on the current mode: 14.33dp top
        // and bottom in compact mode, and 19.33dp top with 20.33dp bottom otherwise.
        if (compactMode) {
            holder.titleView.setPadding(0, DensityUtils.dp2px(context, 14.33f), 0, DensityUtils.dp2px(context, 14.33f));
        } else {
            holder.titleView.setPadding(0, DensityUtils.dp2px(context, 19.33f), 0, DensityUtils.dp2px(context, 20.33f));
        }
        return convertView;
    }

    /**
     * Builds a row for an item with children: title and subtitle on the left and a small arrow
     * image pinned to the right edge.
     */
    private View getExpandableView(int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            RelativeLayout root = new RelativeLayout(context);
            root.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);
            ImageView expandIcon = new ImageView(context);
            // The generated ids let the RelativeLayout rules below (LEFT_OF, BELOW) refer to
            // sibling views.
            expandIcon.setId(IdUtils.generateViewId());
            expandIcon.setImageDrawable(DrawableUtils.getDrawable(context,
                    Base64DecryptUtils.decrypt(new byte[]{}, 213)));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    DensityUtils.dp2px(context, 7.67f),
                    DensityUtils.dp2px(context, 13.27f));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The divider sits below this icon, so these margins set the row height above it:
            // 25.67 + 13.27 + 29.73, about 68.7dp.
            params.topMargin = DensityUtils.dp2px(context, 25.67f);
            params.bottomMargin = DensityUtils.dp2px(context, 29.73f);
            params.leftMargin = DensityUtils.dp2px(context, 20.53f);
            root.addView(expandIcon, params);
            TextView titleView = new TextView(context);
            titleView.setId(IdUtils.generateViewId());
            titleView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 224)));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            titleView.setPadding(0, DensityUtils.dp2px(context, 14f), 0, 0);
            RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            textLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // LEFT_OF stops a long title from running under the icon; it is ellipsized instead.
            textLp.addRule(RelativeLayout.LEFT_OF, expandIcon.getId());
            root.addView(titleView, textLp);

            TextView subTitleView = new TextView(context);
            subTitleView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 114)));
            subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subTitleView.setSingleLine();
            subTitleView.setEllipsize(TextUtils.TruncateAt.END);
            subTitleView.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 14.67f));
            RelativeLayout.LayoutParams subTitleLp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            subTitleLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            subTitleLp.addRule(RelativeLayout.LEFT_OF, expandIcon.getId());
            // Stacks the subtitle under the title, with its left edge aligned to the parent.
            subTitleLp.addRule(RelativeLayout.BELOW, titleView.getId());
            root.addView(subTitleView, subTitleLp);

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 54)));
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));

            // Aligned below the icon rather than the text, so the icon margins, not the text
            // height, fix where the divider falls.
            dividerParams.addRule(RelativeLayout.BELOW, expandIcon.getId());
            root.addView(divider, dividerParams);
            holder = new ViewHolder();
            holder.titleView = titleView;
            holder.subtitleView = subTitleView;
            holder.dividerView = divider;
            root.setTag(holder);
            convertView = root;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdItem item = getItem(position);
        holder.titleView.setText(item.getTitle());
        // Children win over subtitle in getItemViewType, so an expandable row may bind an empty
        // subtitle here.
        holder.subtitleView.setText(item.getSubtitle());
        return convertView;
    }

    /**
     * Builds a row for an item with a subtitle and no children: a larger title above a smaller
     * subtitle and a divider, stacked vertically.
     */
    private View getDetailView(int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f),0);
            TextView titleView = new TextView(context);
            titleView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 13)));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            // The title has padding only on top and the subtitle mostly below, so together they
            // frame the pair (10.33dp above, 9.33dp below).
            titleView.setPadding(0, DensityUtils.dp2px(context, 10.33f), 0, 0);
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 111)));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            subtitle.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 9.33f));
            root.addView(subtitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 254)));
            root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(context, 0.5f)));

            holder = new ViewHolder();
            holder.titleView = titleView;
            holder.subtitleView = subtitle;
            holder.dividerView = divider;
            root.setTag(holder);
            convertView = root;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdItem item = getItem(position);
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getSubtitle());
        return convertView;
    }

    /**
     * A null or empty argument is ignored, so the current list and mode stay as they are.
     * Otherwise the references are copied into the adapter's own list, and later changes to the
     * caller's list are not seen until the next call.
     */
    public void setItems(ArrayList<AdItem> adItems) {
        if (adItems != null && adItems.size() > 0) {
            compactMode = false;
            items.clear();
            items.addAll(adItems);
            // Makes the ListView rebind every row under the new mode and list.
            notifyDataSetChanged();
        }
    }

    /**
     * Same guard and copy as setItems, but switches every row to the compact kind.
     */
    public void showCompactList(ArrayList<AdItem> subItems) {
        if (subItems != null && subItems.size() > 0) {
            compactMode = true;
            items.clear();
            items.addAll(subItems);
            notifyDataSetChanged();
        }
    }
}
