/*
 * Lifecycle callbacks plus one hook for an Activity's result request, code and data.
 */
package app.ads2;

import android.app.Activity;
import android.content.Intent;

public interface ActivityResultListener extends ActivityCallbacks {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
