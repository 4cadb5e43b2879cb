/*
 * Both openers build an ACTION_VIEW intent and start it through open, which turns a missing
 * handler into false. openDetailPage falls back to openLandingPage, so a detail request succeeds
 * if either page opens. openLandingPage fails at once when there is no landing url. AdClickHelper
 * calls open directly for its own intents.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;

/**
 * Opens the pages an ad leads to: its landing page (the url, in the app that views it) and its app's detail page
 * (the app's page in its app store, else the landing page). The other arguments are the click's report context.
 */
public final class AdOpenUtils {
    private AdOpenUtils() {
    }

    public static boolean openLandingPage(Context context, AdModel ad, boolean autoClick, boolean button,
                                          BackUrlInfo backUrlInfo, String source, int area, int clickMode, int scene,
                                          boolean autoClose, String reason, int position, boolean afterFinish) {
        return ad != null && !TextUtils.isEmpty(ad.getLandingUrl())
                && open(context, new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLandingUrl())));
    }

    public static boolean openDetailPage(Context context, AdModel ad, boolean autoClick, boolean button,
                                         BackUrlInfo backUrlInfo, String source, int area, int clickMode, int scene,
                                         boolean autoClose, String reason, int position, boolean afterFinish,
                                         int entrance) {
        AdAppInfo app = ad == null ? null : ad.getAppInfo();
        if (app != null && !TextUtils.isEmpty(app.getPackageName())) {
            // A market url for the app's package, which any app store that handles that scheme may
            // take.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
            // When the ad's preferred store is installed the intent is pinned to it; otherwise the
            // system picks a handler.
            if (PackageUtils.isAppInstalled(context, app.getAppStorePackage())) {
                intent.setPackage(app.getAppStorePackage());
            }
            if (open(context, intent)) {
                return true;
            }
        }
        // Reached when there is no package or no store took the intent, so the landing page is the
        // last try.
        return openLandingPage(context, ad, autoClick, button, backUrlInfo, source, area, clickMode, scene, autoClose,
                reason, position, afterFinish);
    }

    /** Starts the intent; false when nothing on the device takes it. */
    static boolean open(Context context, Intent intent) {
        if (context == null) return false;
        // Starting an activity from a context that is not an Activity needs a new task, or Android
        // throws; an Activity keeps the page in its own task. The flag is added to the caller's
        // own intent.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
