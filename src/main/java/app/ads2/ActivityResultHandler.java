/*
 * Lifecycle callbacks extended with hooks for activity results and for new intents delivered to an
 * Activity.
 */
package app.ads2;

import android.app.Activity;
import android.content.Intent;

public interface ActivityResultHandler extends ActivityCallbacks {
    void onActivityResultHandled(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);
}
