/*
 * Runnable that carries a ListItemView and a View for its native run method.
 * LE8m9TBP.classes2Init0 runs when the class loads.
 */
package app.list;

import android.support.util.LE8m9TBP;
import android.view.View;

public class DelayedViewRunnable implements Runnable {
    public final ListItemView item;
    public final View view;

    static {
        LE8m9TBP.classes2Init0(262);
    }

    public DelayedViewRunnable(ListItemView item, View view) {
        this.item = item;
        this.view = view;
    }

    @Override
    public native void run();

}
