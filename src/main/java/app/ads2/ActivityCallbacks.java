/*
 * Lifecycle hooks for an implementer: per-Activity create, resume, stop and destroy, plus
 * base-context attachment, a pause with no Activity, and application init and create.
 */
package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface ActivityCallbacks {
    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onDestroy(Activity activity);

    void onStop(Activity activity);

    void attachBaseContext(Context newBase);

    void onPause();

    void onAppInit(Application app, Context context);

    void onAppCreate(Application app);
}
