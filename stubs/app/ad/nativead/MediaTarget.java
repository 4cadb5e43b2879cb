/*
 * Stand-in for the outside ad SDK's media view that a native video ad plays in (its API moved into
 * this package). A plain frame; the SDK's player is not here.
 */
package app.ad.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaTarget extends FrameLayout {

    public MediaTarget(Context context) {
        super(context);
    }
}
