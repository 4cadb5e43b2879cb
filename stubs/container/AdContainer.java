/*
 * Stand-in for the outside ad SDK's container view that a native ad is bound into. A plain frame.
 */
package container;

import android.content.Context;
import android.widget.FrameLayout;

public class AdContainer extends FrameLayout {

    public AdContainer(Context context) {
        super(context);
    }
}
