/*
 * RecyclerView scroll listener tied to one ListItemView. onScrollStateChanged, called when the
 * list's scroll state changes, is native.
 */
package app.list;

import android.support.util.LE8m9TBP;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollListener extends RecyclerView.OnScrollListener {
    public final ListItemView item;

    static {
        LE8m9TBP.classes2Init0(162);
    }

    public ScrollListener(ListItemView item) {
        this.item = item;
    }

    @Override
    public native void onScrollStateChanged(RecyclerView recyclerView, int newState);
}
