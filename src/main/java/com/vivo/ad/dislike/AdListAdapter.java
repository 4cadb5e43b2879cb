/*
 * Turns a list of AdItem entries into list rows. Each row shows an optional icon, a title, an
 * optional description, an arrow when the item has sub-items, and a bottom divider on every row
 * but the last. setItems replaces the contents and sets the mode, which decides whether a missing
 * icon keeps its space (mode 0) or collapses (any other mode). Rows are built once and reused
 * through a ViewHolder tag, and icons load asynchronously; the icon's tag holds the requested URL
 * so a recycled row ignores results meant for an earlier item. When setLastItemClickable is on,
 * the final row is restyled as a clickable entry with its own text.
 */
package com.vivo.ad.dislike;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.image.loader.callback.DownloadListener2;
import com.vivo.mobilead.util.image.loader.ImageLoader;

import java.util.ArrayList;

public class AdListAdapter extends BaseAdapter {

    /**
     * setItems copies elements into this list, so later changes to the caller's list do not reach
     * the adapter.
     */
    private ArrayList<AdItem> items = new ArrayList<>();
    private Context context;
    /**
     * 0 keeps the icon's space as INVISIBLE when no icon shows; any other value makes it GONE. The
     * async failure callback reads it through getMode.
     */
    private int mode;
    private boolean lastItemClickable;

    public AdListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AdItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView);
    }

    /**
     * The mode is updated even for a null or empty list, but then the old items stay and no change
     * is signalled. In that case the new mode only appears once rows are bound again.
     */
    public void setItems(ArrayList<AdItem> items, int mode) {
        this.mode = mode;
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds the row tree only when there is no convertView to reuse. Every field is rebound each
     * time, because a recycled row still carries the previous item's visibility, text colour, tint
     * and clickability.
     */
    private View bindView(final int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            RelativeLayout root = new RelativeLayout(context);
            convertView = root;
            // Fixed row height of 67.6dp.
            root.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 67.6f)));

            ImageView arrow = new ImageView(context);
            arrow.setId(IdUtils.generateId());
            Drawable drawable = DrawableUtils.getAssetDrawable(context, HexDecryptUtils.decrypt(new byte[]{}, 67));
            arrow.setImageDrawable(drawable);
            RelativeLayout.LayoutParams arrow_params = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            arrow_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            arrow_params.addRule(RelativeLayout.CENTER_VERTICAL);
            arrow_params.leftMargin = DensityUtils.dp2px(context, 20.53f);
            arrow_params.rightMargin = DensityUtils.dp2px(context, 20.53f);
            root.addView(arrow, arrow_params);

            ImageView icon = new ImageView(context);
            icon.setId(IdUtils.generateId());
            RelativeLayout.LayoutParams icon_params = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 20f), DensityUtils.dp2px(context, 20f));
            icon_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            icon_params.addRule(RelativeLayout.CENTER_VERTICAL);
            icon_params.leftMargin = DensityUtils.dp2px(context, 19f);
            // Starts hidden and becomes visible only after a bitmap arrives.
            icon.setVisibility(View.INVISIBLE);
            root.addView(icon, icon_params);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            texts.setGravity(Gravity.CENTER_VERTICAL);

            TextView title = new TextView(context);
            title.setId(IdUtils.generateId());
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            texts.addView(title);

            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 115)));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(subtitle);

            // Copies the MATCH_PARENT size from the LinearLayout params into RelativeLayout
            // params. The texts sit right of the icon, and the 46dp right margin leaves room for
            // the arrow.
            RelativeLayout.LayoutParams titles_params = new RelativeLayout.LayoutParams(texts.getLayoutParams());
            titles_params.addRule(RelativeLayout.RIGHT_OF, icon.getId());
            titles_params.leftMargin = DensityUtils.dip2px(context, 17f);
            titles_params.rightMargin = DensityUtils.dip2px(context, 46f);
            root.addView(texts, titles_params);

            ImageView line = new ImageView(context);
            line.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 164)));
            RelativeLayout.LayoutParams line_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            line_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            root.addView(line, line_params);

            holder = new ViewHolder();
            holder.title = title;
            holder.subtitle = subtitle;
            holder.divider = line;
            holder.arrow = arrow;
            holder.root = root;
            holder.icon = icon;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AdItem item = getItem(position);
        // Resets the icon for the mode before the URL check below decides whether a load may
        // reveal it.
        if (mode == 0) {
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.title.setText(item.getTitle());
        holder.title.setTextColor(Color.BLACK);
        if (!TextUtils.isEmpty(item.getDescription())) {
            holder.subtitle.setText(item.getDescription());
            holder.subtitle.setVisibility(View.VISIBLE);
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }

        // The URL is stored as the icon's tag before the request, and both callbacks compare
        // against it. For example, if a row bound to URL a is recycled for URL b, a's late success
        // sees tag b and does nothing.
        final String path = item.getIconUrl();
        if (!TextUtils.isEmpty(path)) {
            holder.icon.setTag(path);
            holder.icon.setVisibility(View.INVISIBLE);
            final ViewHolder finalHolder = holder;
            ImageLoader.getInstance().loadWithCallback(path, new DownloadListener2() {

                // 视图可能已被复用，仅在标签仍为该地址时更新图标
                @Override
                public void onSuccess(String filePath, Bitmap bitmap) {
                    Object tag = finalHolder.icon.getTag();
                    if (tag instanceof String && TextUtils.equals((String) tag, path)) {
                        finalHolder.icon.setVisibility(View.VISIBLE);
                        finalHolder.icon.setImageBitmap(bitmap);
                    }
                }


                @Override
                public void onFail(VivoAdError vivoAdError) {
                    Object tag = finalHolder.icon.getTag();
                    if (tag instanceof String && TextUtils.equals((String) tag, path)) {
                        if (getMode(AdListAdapter.this) == 0) {
                            finalHolder.icon.setVisibility(View.INVISIBLE);
                        } else {
                            finalHolder.icon.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            // Clearing the tag makes any pending callback from this row's previous item fail the
            // comparison.
            holder.icon.setTag(null);
        }

        if (item.getSubItems() != null && item.getSubItems().size() > 0) {
            holder.arrow.setVisibility(View.VISIBLE);
        } else {
            holder.arrow.setVisibility(View.INVISIBLE);
        }

        // The last row drops its divider.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Reset on every bind so that a recycled row that used to be the last one does not stay
        // clickable.
        holder.root.setClickable(false);
        // The final row replaces the item's title and colour and tints the icon. It also hides the
        // subtitle, arrow and divider, whatever the item holds.
        if (position == getCount() - 1 && lastItemClickable) {
            holder.root.setClickable(true);
            holder.icon.setColorFilter(ColorUtils.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 58)));
            holder.title.setText(Base64DecryptUtils.decrypt(new byte[]{}, 24));
            holder.title.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 195)));
            holder.subtitle.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.INVISIBLE);
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            // All other rows get a black tint, replacing any tint left by an earlier last row.
            holder.icon.setColorFilter(Color.BLACK);
        }

        return convertView;
    }

    public void setLastItemClickable(boolean lastItemClickable) {
        this.lastItemClickable = lastItemClickable;
    }

    /**
     * Caches a row's child views in its tag so reuse skips rebuilding the tree.
     */
    public static class ViewHolder {

        ImageView icon;
        View root;
        ImageView arrow;
        ImageView divider;
        TextView subtitle;
        TextView title;
    }

    /**
     * The download callback reads the mode through this method at callback time, so a mode changed
     * by setItems while the load was in flight is the one applied.
     */
    public static int getMode(AdListAdapter adListAdapter) {
        return adListAdapter.mode;
    }
}
