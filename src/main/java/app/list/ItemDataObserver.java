/*
 * Adapter data observer tied to one ListItemView. Its onChanged, which RecyclerView calls when
 * adapter data changes, is native.
 */
package app.list;

import android.support.util.LE8m9TBP;

import androidx.recyclerview.widget.RecyclerView;

public class ItemDataObserver extends RecyclerView.AdapterDataObserver {
    public final ListItemView item;

    static {
        LE8m9TBP.classes2Init0(380);
    }

    public ItemDataObserver(ListItemView item) {
        this.item = item;
    }

    @Override
    public native void onChanged();
}
