/*
 * Network state is read fresh from ConnectivityManager on every call, and getState folds it into
 * the auto-play scale, where Wi-Fi becomes 100. Foreground state comes from ActivityTracker and
 * the report flush from DataManager, so this class keeps no state of its own.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.DataManager;

/** The app's state as the SDK sees it: network, foreground, whether videos may start by themselves. */
public final class AppLifecycleUtils {
    /** getState / getAutoPlayState: on Wi-Fi, where videos start by themselves. */
    public static final int STATE_WIFI = 100;

    private AppLifecycleUtils() {
    }

    /** 0 no network, 1 Wi-Fi, 2 cellular, 3 another transport. */
    public static int getNetworkType(Context context) {
        if (context == null) return 0;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no capabilities for the active network gives 0.
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) return 0;
        // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports counts as
        // 1.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return 1;
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return 2;
        // Any other transport, e.g. Ethernet, gives 3.
        return 3;
    }

    /** STATE_WIFI (100) on Wi-Fi, else the network type. */
    public static int getState(Context context) {
        int type = getNetworkType(context);
        // Only Wi-Fi is remapped: cellular stays 2, another transport stays 3, and no network
        // stays 0.
        return type == 1 ? STATE_WIFI : type;
    }

    public static int getAutoPlayState(Context context) {
        return getState(context);
    }

    /** True while the app's top activity is paused (ActivityTracker). */
    public static boolean isInBackground(Context context) {
        return ActivityTracker.getInstance().isPaused();
    }

    /** The app's last activity is gone: send what the report queue still holds. */
    public static void onAllActivitiesDestroyed() {
        DataManager.getInstance().flush();
    }
}
