/*
 * handleClick tries its targets in a fixed order and returns one of the JUMP_ codes, so the caller
 * can report which one was taken. Each open goes through AdOpenUtils.open, which returns false
 * instead of throwing when nothing handles the intent, so the next step can be tried. The
 * three-argument form passes no callback, so nothing can intercept the click and a failure shows
 * only in the return value.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;

/**
 * Does what a click on an ad leads to and says what happened: the page may take the click first (ClickCallback:
 * its end card or detail page); else the ad's app opens when it is installed, else its landing page; when none
 * can be opened the page is told (onJumpFailed).
 */
public final class AdClickHelper {
    /** Taken by the page's callback. */
    public static final int JUMP_INTERCEPTED = 0;
    public static final int JUMP_APP = 1;
    public static final int JUMP_LANDING_PAGE = 2;
    /**
     * Also returned, without telling the callback, when the ad or the context is null.
     */
    public static final int JUMP_FAILED = -1;

    private AdClickHelper() {
    }

    /** The page's part in a click. */
    public interface ClickCallback {
        /** Nothing could be opened for the ad. */
        void onJumpFailed(AdModel ad);

        /** True when the page has handled the click itself. */
        boolean shouldIntercept(AdModel ad);
    }

    public static int handleClick(Context context, AdModel ad, AdClickInfo clickInfo) {
        return handleClick(context, ad, clickInfo, null);
    }

    public static int handleClick(Context context, AdModel ad, AdClickInfo clickInfo, ClickCallback callback) {
        if (ad == null || context == null) return JUMP_FAILED;
        // The page is asked first, so an intercepted click returns before any app or url is
        // opened.
        if (callback != null && callback.shouldIntercept(ad)) return JUMP_INTERCEPTED;
        AdAppInfo app = ad.getAppInfo();
        if (app != null && !TextUtils.isEmpty(app.getPackageName())) {
            // Null when the package is not installed or has no launcher activity, and then the
            // landing page is tried. Example: an app ad for an app that is not installed but has a
            // landing url returns JUMP_LANDING_PAGE.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch != null && AdOpenUtils.open(context, launch)) return JUMP_APP;
        }
        if (!TextUtils.isEmpty(ad.getLandingUrl())
                && AdOpenUtils.open(context, new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLandingUrl())))) {
            return JUMP_LANDING_PAGE;
        }
        // Reached only after both opens failed or were skipped.
        if (callback != null) callback.onJumpFailed(ad);
        return JUMP_FAILED;
    }
}
