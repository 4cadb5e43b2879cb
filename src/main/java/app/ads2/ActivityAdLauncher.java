/*
 * Contract for showing, preloading and closing ads by ad type string on an Activity, and launching
 * one from a Context.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;

public interface ActivityAdLauncher {

    void showOnActivity(Activity activity, String adType, String subType);

    void preloadAd(Activity activity, String adType);

    void closeAd(Activity activity, String adType);

    void launchAd(Context context, String adType, String subType, String extra);
}
