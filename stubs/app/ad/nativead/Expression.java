/*
 * Stand-in for the outside ad SDK's ad-listener variant that receives the clicked view (its API
 * moved into this package).
 */
package app.ad.nativead;

import android.view.View;

public interface Expression extends AdListener {

    void handleClick(View view);
}
