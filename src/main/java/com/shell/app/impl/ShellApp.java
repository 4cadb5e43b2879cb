/*
 * onCreate first starts the SDK controller and the activity trackers. It then starts the ad SDK
 * and the login/pay SDK through startPart, which runs each block and logs any RuntimeException or
 * Error instead of letting it end the process start.
 */
package com.shell.app.impl;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.receiver.NetworkReceiver;
import com.vivo.unionsdk.client.provider.SdkInitManager;
import com.vivo.unionsdk.open.VivoConfigInfo;

import app.core2.ActivityTracker;
import app.core2.ActivityTracker2;
import sdk.SdkController;

/**
 * The app's Application: sets each part going at process start. The app's ids for the two SDKs are not in
 * the code, so they are empty. A part that stops (README, "Where jobs stop") stops alone: the others go on.
 */
public class ShellApp extends Application {

    private static final String TAG = "ShellApp";

    @Override
    public void onCreate() {
        super.onCreate();
        // These four calls run outside startPart: a throw here leaves onCreate before either SDK
        // part begins.
        SdkController.getInstance().init(this);
        ActivityTracker.getInstance().register(this);
        registerActivityLifecycleCallbacks(ActivityTracker2.getInstance());
        com.vivo.mobilead.lifecycle.ActivityTracker.getInstance().register(this);
        startPart("ad SDK", new Runnable() {
            @Override
            public void run() {
                // The steps run in order inside one part. If any step throws, the steps after it
                // in this block are skipped; for example, a failing AdCacheManager init leaves the
                // network receiver unregistered.
                AdManager2.getInstance().init(ShellApp.this, "");
                AdCacheManager.getInstance().init(ShellApp.this);
                // Registered at runtime on the application and never unregistered, so it lives as
                // long as the process.
                registerReceiver(new NetworkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                VivoAntiFraud.init(ShellApp.this, new VivoAntiFraud.VivoOption("", "", false), null);
                DownloadUtils.initDownloader(ShellApp.this);
                FileCache.getInstance().initCaches(ShellApp.this);
            }
        });
        startPart("login/pay SDK", new Runnable() {
            @Override
            public void run() {
                SdkInitManager.getInstance().init(ShellApp.this, "", new VivoConfigInfo());
            }
        });
    }

    /**
     * Only the named part is logged and abandoned; onCreate goes on to the next part.
     */
    private static void startPart(String part, Runnable start) {
        try {
            start.run();
        } catch (RuntimeException | Error stop) {
            Log.e(TAG, part + " stopped at start", stop);
        }
    }
}
