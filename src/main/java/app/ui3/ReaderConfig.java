/*
 * One shared instance reads the app's manifest meta-data and its launcher activity through the
 * package manager of SdkController's context. It looks these up on every call, so that context
 * must already be set.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import sdk.SdkController;

/**
 * The app's own settings for the floating menu and the music: values of the manifest's
 * application meta-data, and the game activity, which is the launcher activity.
 */
public class ReaderConfig {

    private static final ReaderConfig INSTANCE = new ReaderConfig();

    public static ReaderConfig getInstance() {
        return INSTANCE;
    }

    /** The meta-data value named key, as a string; "" when there is none. */
    public String resolveUrl(String key) {
        Context context = SdkController.getInstance().getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Any meta-data type is turned into text with String.valueOf, so an integer 3 becomes
            // "3". A missing bundle, key or package all give "".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Class name of the launcher activity; "" when the app has none. */
    public String getFooter() {
        Context context = SdkController.getInstance().getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A missing launch intent or component gives "", so callers must handle an empty name.
        return launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
    }
}
