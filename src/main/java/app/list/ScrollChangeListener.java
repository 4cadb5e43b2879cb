/*
 * Scroll-change listener tied to one ListItemView. Android calls onScrollChange with the new and
 * old scroll offsets, and the handling is native.
 */
package app.list;

import android.support.util.LE8m9TBP;
import android.view.View;

public class ScrollChangeListener implements View.OnScrollChangeListener {
    public final ListItemView item;

    static {
        LE8m9TBP.classes2Init0(21);
    }

    public ScrollChangeListener(ListItemView item) {
        this.item = item;
    }

    @Override
    public native void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
