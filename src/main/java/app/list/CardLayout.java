/*
 * FrameLayout holding a title, a ListItemView and a footer view. Its setup, o0o0o from
 * Refreshable, and its detach and configuration-change handlers are all native methods.
 */
package app.list;

import android.content.Context;
import android.content.res.Configuration;
import android.support.util.LE8m9TBP;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class CardLayout extends FrameLayout implements Refreshable {
    public TextView titleText;
    public ListItemView listItem;
    public View footerView;

    static {
        LE8m9TBP.classes2Init0(681);
    }

    public CardLayout(@NonNull Context context) {
        super(context);
        // All setup after the FrameLayout constructor happens in the native o0oo0O.
        o0oo0O(context);

    }

    /**
     * Returns the card's listItem field and throws NullPointerException for a null card.
     */
    public static ListItemView getListItem(CardLayout card) {
        return card.listItem;
    }

    public final native void o0oo0O(Context context);

    public native ListItemView o0OOo0O0();

    @Override
    public native void o0o0o();

    @Override
    public native void onDetachedFromWindow();

    @Override
    public native void onConfigurationChanged(Configuration newConfig);

}
