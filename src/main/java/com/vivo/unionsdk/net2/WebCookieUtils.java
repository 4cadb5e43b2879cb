/*
 * Writes device and session parameters into WebView cookies and reads values back out of them, all
 * through the process-wide CookieManager singleton. refreshCookies pulls two values from the
 * cookie string of an allowed URL, and buildCommonParams combines them with device ids, product
 * name, elapsed time and a signature. setCookies then writes each entry back as a separate cookie.
 * reportDeviceInfo runs refreshCookies first, adds OS, package, version, channel and device-type
 * entries, and writes them to a fixed URL. readAccountInfo and readPayCookie turn the cookie
 * string into a name-value map via parseCookieMap and copy selected fields into PayOrderInfo or
 * PluginRecord.
 */
package com.vivo.unionsdk.net2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.data.PluginRecord;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.OaidInfo;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.PayOrderInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class WebCookieUtils {
    /**
     * Returns false without writing anything when the context is null, DomainMatcher rejects the
     * URL, or the URL has no cookie; reportDeviceInfo uses the result to decide whether common
     * parameters still need building.
     */
    public static boolean refreshCookies(Context context, String url) {
        if (context == null || !DomainMatcher.isAllowedUrl(url)) {
            return false;
        }
        String cookie = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }
        // The header is split into entries and each entry into name and value; an entry whose
        // split does not give exactly two parts is ignored.
        String[] split = cookie.split(Base64DecryptUtils.decrypt(new byte[]{}, 231));
        // Both values default to empty rather than null, so the common parameters are built even
        // when neither cookie is present.
        String secondCookie = "";
        String firstCookie = "";
        for (String part : split) {
            if (!TextUtils.isEmpty(part)) {
                String[] pair = part.split(HexDecryptUtils.decrypt(new byte[]{}, 204));
                if (pair.length == 2) {
                    // If a name occurs more than once, the last occurrence wins because later
                    // matches overwrite the variable.
                    if (TextUtils.equals(pair[0].trim(), Base64DecryptUtils.decrypt(new byte[]{}, 139))) {
                        firstCookie = pair[1];
                    } else if (TextUtils.equals(pair[0].trim(), HexDecryptUtils.decrypt(new byte[]{}, 10))) {
                        secondCookie = pair[1];
                    }
                }
            }
        }
        // When the URL contains the marker substring, the common parameters are written to a fixed
        // URL instead of the one that was read.
        if (url.contains(HexDecryptUtils.decrypt(new byte[]{}, 28))) {
            url = Base64DecryptUtils.decrypt(new byte[]{}, 100);
        }
        setCookies(url, buildCommonParams(context, firstCookie, secondCookie));
        return true;
    }

    public static void reportDeviceInfo(Context context, String url) {
        if (context != null && DomainMatcher.isAllowedUrl(url)) {
            HashMap params;
            // Common parameters are only built here when refreshCookies did not already set them.
            if (refreshCookies(context, url)) {
                // refreshCookies already wrote the common parameters to the page URL or its
                // replacement, so only the extra entries below are collected here for the fixed
                // URL at the end.
                params = new HashMap();
            } else {
                // Null cookie values take the same path as missing cookies in buildCommonParams.
                params = buildCommonParams(context, null, null);
            }
            String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 57), sdkInt);
            String release = Build.VERSION.RELEASE;
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 117), release);
            String packageName = context.getPackageName();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 254), packageName);
            // A query parameter is copied only when the URL contains the marker and the parsed
            // query map is non-null and has the checked key.
            if (!TextUtils.isEmpty(url) && url.contains(Base64DecryptUtils.decrypt(new byte[]{}, 167))) {
                Map uriQueryMap = UrlHelpers.getUriQueryMap(url);
                if (uriQueryMap != null && uriQueryMap.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 18))) {
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 105), uriQueryMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 119)));
                }
            }
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 229), String.valueOf(0));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 228), Helpers.formatPackageVersion(context));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 196), ChannelInfoManager.getInstance().getChannelInfo());
            // The value depends only on Helpers.isVivoMobile().
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 124), Helpers.isVivoMobile() ? HexDecryptUtils.decrypt(new byte[]{}, 240) : Base64DecryptUtils.decrypt(new byte[]{}, 37));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 177));
            // The map always holds entries at this point, so setCookies never skips this write.
            setCookies(Base64DecryptUtils.decrypt(new byte[]{}, 218), params);
        }
    }

    /**
     * parseCookieMap returns an empty map rather than null, so any missing cookie becomes a null
     * field in the returned PayOrderInfo.
     */
    public static PayOrderInfo readAccountInfo(String url) {
        Map<String, String> cookies = parseCookieMap(url);
        String firstValue = cookies.get(HexDecryptUtils.decrypt(new byte[]{}, 40));
        String secondValue = cookies.get(Base64DecryptUtils.decrypt(new byte[]{}, 182));
        String thirdValue = cookies.get(Base64DecryptUtils.decrypt(new byte[]{}, 97));
        return new PayOrderInfo(firstValue, secondValue, thirdValue);
    }

    public static PluginRecord readPayCookie(String url) {
        Map<String, String> cookies = parseCookieMap(url);
        String title = cookies.get(Base64DecryptUtils.decrypt(new byte[]{}, 213));
        String label = cookies.get(Base64DecryptUtils.decrypt(new byte[]{}, 29));
        String id = cookies.get(HexDecryptUtils.decrypt(new byte[]{}, 18));
        String description = cookies.get(Base64DecryptUtils.decrypt(new byte[]{}, 239));
        String parentId = cookies.get(HexDecryptUtils.decrypt(new byte[]{}, 83));
        // Logs the four fields read before they are copied into the record.
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 28) + id + HexDecryptUtils.decrypt(new byte[]{}, 116) + label + HexDecryptUtils.decrypt(new byte[]{}, 89) + description + HexDecryptUtils.decrypt(new byte[]{}, 231) + title);
        PluginRecord pluginRecord = new PluginRecord();
        pluginRecord.setDescription(description);
        pluginRecord.setId(id);
        pluginRecord.setLabel(label);
        pluginRecord.setTitle(title);
        // The parent id is set only when it differs from the id. TextUtils.equals treats two nulls
        // as equal, so it stays unset when both are missing.
        if (!TextUtils.equals(parentId, id)) {
            pluginRecord.setParentId(parentId);
        }
        return pluginRecord;
    }

    /**
     * Order matters: putDeviceIds and the four encoded values are added first, then RequestSigner
     * signs the map as it stands, so the signature entry itself is not covered by what was signed.
     */
    private static HashMap<String, String> buildCommonParams(Context context, String firstCookie, String secondCookie) {
        HashMap<String, String> params = new HashMap<>();
        putDeviceIds(params, context);
        String encodeValue = Constants.encodeValue(Device.getProductName());
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 179), encodeValue);
        encodeValue = Constants.encodeValue(secondCookie);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 160), encodeValue);
        encodeValue = Constants.encodeValue(firstCookie);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 98), encodeValue);
        // elapsedRealtime is milliseconds since boot, so the value grows with every call and
        // resets after a reboot.
        encodeValue = Constants.encodeValue(String.valueOf(SystemClock.elapsedRealtime()));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 41), encodeValue);
        encodeValue = RequestSigner.buildSignedQuery(context, params);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 139), encodeValue);
        return params;
    }

    /**
     * Names are trimmed and values are not. Duplicate names keep the last value, and an empty or
     * missing cookie gives an empty map.
     */
    private static Map<String, String> parseCookieMap(String url) {
        String cookie = CookieManager.getInstance().getCookie(url);
        Map<String, String> cookies = new HashMap<>();
        if (TextUtils.isEmpty(cookie)) {
            return cookies;
        }
        for (String part : cookie.split(HexDecryptUtils.decrypt(new byte[]{}, 63))) {
            if (!TextUtils.isEmpty(part)) {
                String[] split = part.split(Base64DecryptUtils.decrypt(new byte[]{}, 175));
                if (split.length == 2) {
                    cookies.put(split[0].trim(), split[1]);
                }
            }
        }
        return cookies;
    }

    private static void putDeviceIds(HashMap<String, String> params, Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 28 and above, two id entries are always added. Each is an empty string when no id
        // info is available, and the first is also empty when the id info is not an OaidInfo.
        if (sdkInt >= 28) {
            IdInfo idInfo = Device.getDeviceAvalidIds(context);
            if (idInfo != null) {
                if (idInfo instanceof OaidInfo) {
                    String encodeValue = Constants.encodeValue(((OaidInfo) idInfo).getOaid());
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 33), encodeValue);
                } else {
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 44), "");
                }
                String vaid = Constants.encodeValue(idInfo.getVaid());
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 206), vaid);
            } else {
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 34), "");
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 25), "");
            }
        }
        // The IMEI is added only when a stored boolean preference is true and the API level is
        // below 29, so on API 28 both the id entries and the IMEI can be present.
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 210), false) && sdkInt < 29) {
            String encodeValue = Constants.encodeValue(Device.getImei(context));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 75), encodeValue);
        }
    }

    private static void setCookies(String url, Map<String, String> map) {
        // A null URL, a null map or an empty map writes nothing.
        if (url != null && map != null && map.size() > 0) {
            CookieManager instance = CookieManager.getInstance();
            // Cookie acceptance is turned on before writing so that the setCookie calls below are
            // not rejected by a disabled CookieManager.
            instance.setAcceptCookie(true);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Each entry becomes its own setCookie call made of name, separator, value and a
                // trailing suffix.
                instance.setCookie(url, key + Base64DecryptUtils.decrypt(new byte[]{}, 136) + value + Base64DecryptUtils.decrypt(new byte[]{}, 230));
            }
        }
    }

    /**
     * removeAllCookies(ValueCallback) and flush exist from API 21. The null callback means no
     * completion notice, and flush pushes the removal to persistent storage.
     */
    @TargetApi(21)
    public static void clearAllCookies() {
        CookieManager instance = CookieManager.getInstance();
        instance.removeAllCookies(null);
        instance.flush();
    }

    /**
     * Returns the raw cookie header for the URL unparsed, which may be null when none is stored.
     */
    public static String getCookie2(String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
