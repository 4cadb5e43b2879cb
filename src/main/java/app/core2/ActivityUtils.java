/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper layers.
 */
package app.core2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtils {

    /**
     * The activity that the context is or wraps, or null.
     */
    public static Activity getActivity(Context context) {
        // Each pass moves one wrapper inward; a context that is not a wrapper ends the search with
        // null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
