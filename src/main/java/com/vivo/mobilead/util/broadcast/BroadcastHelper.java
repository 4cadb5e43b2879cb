/*
 * Ties an ad to BroadcastManager under its package name: send registers and activates, dispatch
 * reports, and unregister drops the key.
 */
package com.vivo.mobilead.util.broadcast;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.AdReportUtils;

/**
 * Status broadcasts about an ad's app (BroadcastManager relays them by key; the key is the app's package name):
 * a clicked ad listens for them, its page reports each status it gets, and stops listening when it goes.
 */
public final class BroadcastHelper {
    private BroadcastHelper() {
    }

    public static void send(AdModel ad, MessageListener listener) {
        String key = keyOf(ad);
        // Ads without app info or a package name have no key and are ignored.
        if (TextUtils.isEmpty(key) || listener == null) return;
        BroadcastManager manager = BroadcastManager.getInstance();
        // The check keeps repeated sends from registering the same listener twice; activate still
        // runs each time.
        if (!manager.hasListener(key, listener)) manager.addListener(key, listener);
        manager.activate(key);
    }

    /** A status for the ad reached its page. */
    public static void dispatch(IntentMessage message, AdModel ad, Activity activity) {
        // A page that is finishing no longer reports.
        if (message == null || ad == null || activity == null || activity.isFinishing()) return;
        AdReportUtils.reportStatusChange(ad, message.getCode(), message.getMessage());
    }

    public static void unregister(AdModel ad) {
        String key = keyOf(ad);
        // Drops the key as a whole, so every listener registered for that package stops receiving
        // messages.
        if (!TextUtils.isEmpty(key)) BroadcastManager.getInstance().unregisterKey(key);
    }

    private static String keyOf(AdModel ad) {
        return ad == null || ad.getAppInfo() == null ? null : ad.getAppInfo().getPackageName();
    }
}
