/*
 * Runnable bound to one ListItemView whose run method is native. LE8m9TBP.classes2Init0 runs when
 * the class loads.
 */
package app.list;

import android.support.util.LE8m9TBP;

public class ListRunnable implements Runnable {
    public final ListItemView item;

    static {
        LE8m9TBP.classes2Init0(376);
    }

    public ListRunnable(ListItemView item) {
        this.item = item;
    }

    @Override
    public native void run();
}
