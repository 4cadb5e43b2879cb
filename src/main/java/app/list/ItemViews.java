/*
 * A Refreshable that also exposes five views through the methods below.
 */
package app.list;

import android.view.View;

public interface ItemViews extends Refreshable {

    View OO0ooo0();
    View OOooO();
    View o0OOOo();
    View oO0o0o0();
    View oOOo0O0();

}
