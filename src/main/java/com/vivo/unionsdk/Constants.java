/*
 * Holds fixed request settings plus two helpers: getString looks up a UI text by resource name in
 * the context kept by SdkEnvironment, and encodeValue URL-encodes query values.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * Server addresses and UI texts of the login/pay SDK.
 * The addresses of the SDK's servers are not in the project: they stay empty, so requests to them fail
 * as an unreachable server (no run reaches the network).
 */
public class Constants {
    public static final String QUERY_URL = "";
    public static final String REFRESH_URL = "";
    public static final String MISS_ORDER_QUERY_URL = "";
    public static final String MISS_ORDER_SEND_URL = "";
    public static final String PAY_URL = "";
    public static final String PAY_COOKIE_KEY = "";
    public static final String CONFIG_URL = "";
    /**
     * Unlike the final fields above, this static is writable, so any code may change it at run
     * time.
     */
    public static String reportUrl = "";

    /** The UI text named by key: the app's string resource of that name, else the key itself. */
    public static String getString(String key) {
        // Null before SdkEnvironment.init runs; the key is then returned as is.
        Context context = SdkEnvironment.getContext();
        if (context != null && !TextUtils.isEmpty(key)) {
            // getIdentifier gives 0 when the app has no string of that name; for example a key
            // "pay_title" with no such resource yields "pay_title".
            int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        return key == null ? "" : key;
    }

    /** URL-encodes a value; null gives "". */
    public static String encodeValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            // Form encoding: "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            // Falls back to the raw value if encoding throws.
            return value;
        }
    }
}
