/*
 * FrameLayout list item that hosts a RecyclerView and holds several text views and an image view.
 * It tracks selection, selected index, expansion, loading and clickability. Setup, the view
 * getters, touch handling, detach and configuration changes are native methods, and the
 * constructor passes its context to OO0o0. The static accessors read and write those fields for
 * other classes, and each setter returns the value it stored.
 */
package app.list;

import android.content.Context;
import android.content.res.Configuration;
import android.support.util.LE8m9TBP;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ui.list.ItemAdapter;

import jni.NativeRecord;

/**
 * Implements RecyclerHost typed by NativeRecord, ItemViews (which brings in Refreshable) and
 * View.OnTouchListener.
 */
public class ListItemView extends FrameLayout implements RecyclerHost<NativeRecord>, ItemViews, View.OnTouchListener {

    public RecyclerView recyclerView;

    /**
     * Holds an ItemAdapter, which getBitmapCache returns.
     */
    public ItemAdapter bitmapCache;
    public boolean isSelected;
    public int selectedIndex;
    public boolean isExpanded;

    public View divider;
    /**
     * showDivider and isClickable start true. The other flags start false and selectedIndex starts
     * at 0.
     */
    public boolean showDivider = true;

    public TextView subtitleView;
    public TextView countView;

    public ImageView imageView;
    public TextView timeView;
    public TextView priceView;
    public TextView labelView;
    public TextView detailView;
    public TextView titleView;
    public TextView badgeView;
    public boolean isClickable = true;
    public TextView nameView;
    public boolean isLoading;

    static {
        // Runs LE8m9TBP.classes2Init0 once when the class loads, before any instance, and so any
        // native method here, can exist.
        LE8m9TBP.classes2Init0(231);
    }

    public ListItemView(@NonNull Context context) {
        super(context);
        // Setup after the FrameLayout constructor happens in the native OO0o0.
        OO0o0(context);
    }

    public static TextView getBadgeView(ListItemView item) {
        return item.badgeView;
    }

    public static boolean isExpanded(ListItemView item) {
        return item.isExpanded;
    }

    public static TextView getNameView(ListItemView item) {
        return item.nameView;
    }

    public static RecyclerView getRecyclerView(ListItemView item) {
        return item.recyclerView;
    }

    /**
     * Returns what it stored. For example, setItemSelected(item, true) yields true, so the call
     * can sit inside a condition.
     */
    public static boolean setItemSelected(ListItemView item, boolean value) {
        item.isSelected = value;
        return value;
    }

    public static boolean isItemClickable(ListItemView item) {
        return item.isClickable;
    }

    public static int getSelectedIndex(ListItemView item) {
        return item.selectedIndex;
    }

    public static ItemAdapter getBitmapCache(ListItemView item) {
        return item.bitmapCache;
    }

    /**
     * Like the boolean setters, returns the stored index. For example, setSelectedIndex(item, 3)
     * yields 3.
     */
    public static int setSelectedIndex(ListItemView item, int value) {
        item.selectedIndex = value;
        return value;
    }

    public static TextView getTitleView(ListItemView item) {
        return item.titleView;
    }

    public static View getDivider(ListItemView item) {
        return item.divider;
    }

    public static boolean setExpanded(ListItemView item, boolean value) {
        item.isExpanded = value;
        return value;
    }

    public static TextView getPriceView(ListItemView item) {
        return item.priceView;
    }

    public static boolean isLoading(ListItemView item) {
        return item.isLoading;
    }

    public static boolean isItemSelected(ListItemView item) {
        return item.isSelected;
    }

    public static boolean setLoading(ListItemView item, boolean value) {
        item.isLoading = value;
        return value;
    }

    public static TextView getTimeView(ListItemView item) {
        return item.timeView;
    }

    public final native void O0O(View view);

    public native void O0OoOO(NativeRecord record);

    public final native void OO0o0(Context context);

    @Override
    public native View OO0ooo0();

    public final native void OOOOO0O(Context context);

    @Override
    public native View OOooO();

    public final native void Oo0o(Context context);

    @Override
    public native View o0OOOo();

    @Override
    public native void o0o0o();

    /**
     * Together with oo0OOO0 below, meets the RecyclerHost contract.
     */
    @Override
    public native int o0oo0O();

    @Override
    public native View oO0o0o0();

    @Override
    public native View oOOo0O0();

    @Override
    public native void onConfigurationChanged(Configuration newConfig);

    @Override
    public native void onDetachedFromWindow();

    /**
     * As the OnTouchListener, its return tells Android whether this view consumed the event.
     */
    @Override
    public native boolean onTouch(View v, MotionEvent event);

    @Override
    public native RecyclerView oo0OOO0();

    public final native void oooo0O0();

}
