/*
 * Click listener bound to one CardLayout. Its onClick is native, and LE8m9TBP.classes2Init0 runs
 * when the class loads.
 */
package app.list;

import android.support.util.LE8m9TBP;
import android.view.View;

public class CardClickListener implements View.OnClickListener {
    public final CardLayout card;

    static {
        LE8m9TBP.classes2Init0(720);
    }

    public CardClickListener(CardLayout card) {
        this.card = card;
    }

    @Override
    public native void onClick(View v);
}
