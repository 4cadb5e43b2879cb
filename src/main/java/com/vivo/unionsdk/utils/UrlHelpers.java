/*
 * Builds and takes apart request URLs with android.net.Uri. appendParams adds encoded query pairs,
 * and the two device helpers fill a parameter map through DeviceInfoReporter.addDeviceIds.
 * getPureUrl and getUriQueryMap split a URL into its base and its decoded query.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.report.DeviceInfoReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * URL building and reading.
 */
public class UrlHelpers {

    /** Appends the params to the URL's query, URL-encoded; null values are skipped. */
    public static String appendParams(String url, Map<String, String> params) {
        // Returns the input unchanged, null included, when there is nothing to add.
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        // Query pairs already in the URL stay. Appending a key that is already there adds a second
        // pair instead of replacing it.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Entries with a null key are skipped as well as those with a null value.
            if (e.getKey() != null && e.getValue() != null) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build().toString();
    }

    /** Adds the device ids the SDK reports (DeviceInfoReporter.addDeviceIds). */
    public static void appendDeviceParams(Context context, HashMap<String, String> params) {
        DeviceInfoReporter.addDeviceIds(params, context);
    }

    /** Adds the device ids that go with an account request. */
    public static void appendAccountGeneralParams(Context context, Map<String, String> params) {
        // The ids go into a fresh HashMap first because addDeviceIds takes a HashMap, while params
        // may be any Map. putAll then overwrites any key that params already holds.
        HashMap<String, String> ids = new HashMap<>();
        DeviceInfoReporter.addDeviceIds(ids, context);
        params.putAll(ids);
    }

    /** The URL without its query and fragment. */
    public static String getPureUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int end = url.length();
        int q = url.indexOf('?');
        int f = url.indexOf('#');
        if (q >= 0) end = q;
        if (f >= 0 && f < end) end = f;
        return url.substring(0, end);
    }

    public static Map<String, String> getUriQueryMap(String url) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        Uri uri = Uri.parse(url);
        // Opaque URIs such as "mailto:x" have no hierarchical query, and getQueryParameterNames
        // would throw UnsupportedOperationException for them.
        if (uri.isOpaque()) {
            return map;
        }
        for (String name : uri.getQueryParameterNames()) {
            // getQueryParameter decodes the value and returns the first one when a name repeats,
            // so "a=1&a=2" maps a to "1".
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }
}
