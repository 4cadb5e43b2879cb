/*
 * Static helpers that open pages. Three of them build an ACTION_VIEW intent from a URL with the
 * params appended and start it from the activity, differing only in whether the intent is pinned
 * to a package; the int-typed jumpTo instead sends a JumpCommand through CommandClient.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * Opens pages by deep link: the SDK's own client page, the service app's pages, the game center.
 */
public class JumpUtils {

    /** Opens the SDK's client page (an activity of the given package) for the URL with the params. */
    public static void jumpToClientActivity(Activity activity, String url, String pkg, HashMap<String, String> params) {
        open(activity, url, params, pkg);
    }

    /** Opens a page of the given package by its URL. */
    public static void jumpTo(Activity activity, String url, String pkg, HashMap<String, String> params) {
        open(activity, url, params, pkg);
    }

    /** Opens a service-app page by its jump type, through the command bus. */
    public static void jumpTo(Activity activity, int jumpType, String pkg, HashMap<String, String> params) {
        // Goes through the command bus, so the outcome depends on the service connection, not on
        // this activity starting anything.
        CommandClient.getInstance().sendCommandToServer(pkg, new JumpCommand(activity, jumpType, params));
    }

    /** Opens the game center by its URL, whichever app serves it. */
    public static void jumpToGameCenter(Activity activity, String url, String pkg, HashMap<String, String> params) {
        // pkg is not passed on: with no package set, the system picks any app that handles the URL
        // or shows a chooser.
        open(activity, url, params, null);
    }

    private static void open(Activity activity, String url, HashMap<String, String> params, String pkg) {
        // A null activity makes the call a no-op, with nothing logged.
        if (activity == null) {
            return;
        }
        try {
            // UrlHelpers.appendParams builds the final URL from the base and the params.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelpers.appendParams(url, params)));
            if (pkg != null) {
                // With a package set only that app may resolve the intent; if it is absent
                // startActivity throws ActivityNotFoundException, caught below.
                intent.setPackage(pkg);
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            LOG.e("JumpUtils", "cannot open " + url, e);
        }
    }
}
