/*
 * Builds query strings for ad requests and gathers device, app and status values into a parameter
 * map. fillDeviceInfo fills a caller's map, calling checkStatus for one entry, and buildUrl turns
 * a map into appended pairs through appendParam and appendEncodedParam. When a value carries
 * further pairs, appendParam splits them off with parseQuery and feeds them back into buildUrl, so
 * those two recurse. All members are static, and the state they read lives in singletons such as
 * AdManager2 and DeviceInfo and in StatusHelper's static fields, one of which checkStatus clears.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.AppLifecycleUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.ScreenUtils;
import com.vivo.mobilead.util.StatusHelper;
import com.vivo.mobilead.util.SystemInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlParamBuilder {
    /**
     * Returned as-is by getKeys, not copied, so callers share this one array; it starts empty and
     * nothing shown here fills it.
     */
    private static String[] keys = new String[]{};

    public UrlParamBuilder() {
    }

    /**
     * Returns url unchanged when url or params is null; otherwise each entry is appended in the
     * map's iteration order, which for a HashMap is unspecified, so pair order in the result can
     * vary.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        if (url != null && params != null) {
            Iterator iterator = params.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry entry = (Entry)iterator.next();
                String key = (String)entry.getKey();
                String value = (String)entry.getValue();
                // Null keys are skipped here, and appendParam also drops empty keys, so neither
                // reaches the encoder.
                if (key != null) {
                    url = appendParam(url, key, value);
                }
            }

            // Runs once after all pairs are appended: unless the URL already holds one marker
            // string, the first match of a second string is replaced by a third, and replaceFirst
            // reads that second string as a regular expression.
            if (!url.contains(Base64DecryptUtils.decrypt(new byte[]{}, 31))) {
                url = url.replaceFirst(Base64DecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 23));
            }
        }

        return url;
    }

    /**
     * An empty or null key leaves url untouched; a non-blank value containing the separator is
     * split, with its first part kept as this key's value and the rest parsed into further pairs.
     */
    public static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return url;
        } else {
            if (value != null && value.trim().length() > 0) {
                String[] parts = value.split(HexDecryptUtils.decrypt(new byte[]{}, 35));
                if (parts != null && parts.length > 1) {
                    // Skips the first part plus exactly one character, so everything after the
                    // first separator is kept, later separators included; a first part of length 3
                    // makes the rest start at index 4.
                    String rest = value.substring(parts[0].length() + 1);
                    Map restParams = parseQuery(rest);
                    // The first part is appended before the extra pairs, and buildUrl calls back
                    // into appendParam, so a nested value that splits again recurses further.
                    return buildUrl(appendEncodedParam(url, key, parts[0]), restParams);
                }
            }

            return appendEncodedParam(url, key, value);
        }
    }

    /**
     * Encodes key and value separately; if either encoding throws, the raw text is used and only a
     * stack trace is printed.
     */
    private static String appendEncodedParam(String url, String key, String value) {
        String result = url;
        if (key != null) {
            try {
                key = URLEncoder.encode(key, HexDecryptUtils.decrypt(new byte[]{}, 210));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (value != null) {
                try {
                    value = URLEncoder.encode(value, Base64DecryptUtils.decrypt(new byte[]{}, 191));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A null value is concatenated as the text null, since appendParam passes null values
            // through unchanged.
            result = url + Base64DecryptUtils.decrypt(new byte[]{}, 232) + key + HexDecryptUtils.decrypt(new byte[]{}, 104) + value;
        }

        return result;
    }

    /**
     * Adds entries to the caller's map in place and returns nothing; an existing key is
     * overwritten, and a null map is ignored.
     */
    public static void fillDeviceInfo(Map<String, String> params) {
        if (params != null) {
            try {
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 153), encode(Build.VERSION.RELEASE));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), encode(String.valueOf(Build.VERSION.SDK_INT)));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 62), encode(String.valueOf(Build.MANUFACTURER)));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 155), encode(String.valueOf(System.currentTimeMillis())));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 123), SystemUtils.getProductName());
                // Screen, model, network, language and status entries need a Context, so all of
                // them are missing when AdManager2 has none.
                Context context = AdManager2.getInstance().getContext();
                if (context != null) {
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 110), encode(String.valueOf(SystemInfo.getInstance(context).getScreenWidth())));
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 13), encode(String.valueOf(SystemInfo.getInstance(context).getScreenHeight())));
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 133), encode(SystemInfo.getInstance(context).getModel()));
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 31), String.valueOf(SystemInfo.getInstance(context).getDensity()));
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 233), String.valueOf(SystemInfo.getInstance(context).getOrientation()));
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 133), encode(String.valueOf(AppLifecycleUtils.getState(AdManager2.getInstance().getContext()))));
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 117), encode(SystemInfo.getInstance(context).getBrand()));
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 208), DeviceInfo.getInstance().getAppPackage());
                    // Serial and vaid are added only when non-empty, so the key is absent rather
                    // than blank.
                    String serial = SystemInfo.getInstance(context).getSerial();
                    if (!TextUtils.isEmpty(serial)) {
                        params.put(HexDecryptUtils.decrypt(new byte[]{}, 234), encode(serial));
                    }

                    String vaid = DeviceInfo.getInstance().getVaid();
                    if (!TextUtils.isEmpty(vaid)) {
                        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 132), encode(vaid));
                    }

                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 2), SystemInfo.getInstance(context).getOperator());
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 185), String.valueOf(SystemInfo.getInstance(context).getConnectionType()));
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 38), String.valueOf(SystemInfo.getInstance(context).getBatteryLevel()));
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 144), SystemInfo.getInstance(context).getLanguage());
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 142), String.valueOf(checkStatus(context)));
                }

                // These entries are fixed constants, written on every call whether or not a
                // Context exists.
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 128), String.valueOf(6244));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 32));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 87), String.valueOf(3));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 69));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 215), encode(String.valueOf(AdManager2.getInstance().getAppId())));
                // Without a Context this stays empty, so the fallback below always runs and the
                // cached ConfigManager id is used.
                String deviceId = "";
                if (context != null) {
                    deviceId = DeviceInfo.getInstance().getDeviceId();
                }

                // Fall back to the cached id when the device id is missing or a placeholder value
                if (TextUtils.isEmpty(deviceId) || HexDecryptUtils.decrypt(new byte[]{}, 239).equals(deviceId)) {
                    deviceId = ConfigManager.getInstance().getDeviceId();
                    if (context != null) {
                        int permission;
                        // checkSelfPermission exists only from API 23, so older devices check the
                        // same kind of grant through checkPermission with this process's pid and
                        // uid.
                        if (Build.VERSION.SDK_INT >= 23) {
                            permission = context.checkSelfPermission(HexDecryptUtils.decrypt(new byte[]{}, 181));
                        } else {
                            permission = context.checkPermission(Base64DecryptUtils.decrypt(new byte[]{}, 30), android.os.Process.myPid(), android.os.Process.myUid());
                        }

                        // A result of 0 equals PackageManager.PERMISSION_GRANTED, giving 1 when
                        // granted and 0 otherwise.
                        boolean granted = permission == 0;
                        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 158), String.valueOf(granted ? 1 : 0));
                    }
                }

                params.put(HexDecryptUtils.decrypt(new byte[]{}, 212), encode(deviceId));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 221), encode(DeviceInfo.getInstance().getAaid()));
                // A recorded time of 0 is treated as unset and leaves the key out.
                if (ScreenUtils.getRecordedTime() != 0L) {
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 127), String.valueOf(ScreenUtils.getRecordedTime()));
                }

                String userAgent = DeviceInfo.getInstance().getUserAgent();
                if (!TextUtils.isEmpty(userAgent)) {
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 127), userAgent);
                }

                // The oaid status entry is written only together with a non-empty oaid and a
                // Context.
                String oaid = DeviceInfo.getInstance().getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 4), encode(oaid));
                    if (context != null) {
                        params.put(HexDecryptUtils.decrypt(new byte[]{}, 32), String.valueOf(SystemInfo.getInstance(context).getOaidStatus()));
                    }
                }

                params.put(HexDecryptUtils.decrypt(new byte[]{}, 213), DeviceInfo.getInstance().getRomVersion());
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 88), DeviceInfo.getInstance().getSystemVersion());
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 221), DeviceInfo.getInstance().getModelName());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 55), String.valueOf(DeviceInfo.getInstance().getNetworkType()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns the input unchanged if encoding throws; URLEncoder.encode throws on a null value, so
     * null comes back as null.
     */
    private static String encode(String value) {
        String result = value;

        try {
            result = URLEncoder.encode(value, HexDecryptUtils.decrypt(new byte[]{}, 210));
        } catch (Exception e) {
            ;
        }

        return result;
    }

    /**
     * Each regex match adds group 1 as key and group 2 as value; a repeated key keeps its last
     * match, and null or blank input gives an empty map.
     */
    private static Map<String, String> parseQuery(String query) {
        HashMap result = new HashMap();
        if (query != null && query.trim().length() > 0) {
            Matcher matcher = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 133)).matcher(query);

            while(matcher.find()) {
                result.put(matcher.group(1), matcher.group(2));
            }
        }

        return result;
    }

    /**
     * Builds a new map holding only the listed names present in params, so the input is never
     * changed; a present key with a null value is still copied, and null or empty inputs give an
     * empty map.
     */
    public static Map<String, String> filterParams(Map<String, String> params, String[] names) {
        HashMap result = new HashMap();
        if (params != null && !params.isEmpty() && names != null && names.length > 0) {
            String[] nameArray = names;
            int count = names.length;

            for(int i = 0; i < count; ++i) {
                String name = nameArray[i];
                if (params.containsKey(name)) {
                    result.put(name, params.get(name));
                }
            }
        }

        return result;
    }

    public static String[] getKeys() {
        return keys;
    }

    /**
     * Returns the first matching code in priority order: 0 when restricted and not allowed, 1 when
     * both permissions are denied, 2 when disabled, 3 when no providers exist, then 4, 5, 6 or 7
     * from StatusHelper.status. Each branch logs before returning.
     */
    private static int checkStatus(Context context) {
        if (DeviceInfo.getInstance().isRestricted() && !DeviceInfo.getInstance().isAllowed()) {
            LogUtils.d(Base64DecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 108));
            return 0;
        } else if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(Base64DecryptUtils.decrypt(new byte[]{}, 24)) != 0 && context.checkSelfPermission(Base64DecryptUtils.decrypt(new byte[]{}, 214)) != 0) {
            LogUtils.d(Base64DecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 113));
            return 1;
        } else if (StatusHelper.isDisabled(context)) {
            LogUtils.d(HexDecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 255));
            return 2;
        } else if (StatusHelper.getProviders(context).isEmpty()) {
            LogUtils.d(Base64DecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 191));
            return 3;
        } else {
            // Status 5 or 6 is returned only while statusChanged is set; with the flag clear, or
            // any other value besides 4, the result is 7.
            int status = StatusHelper.status;
            if (4 == status) {
                LogUtils.d(HexDecryptUtils.decrypt(new byte[]{}, 202), Base64DecryptUtils.decrypt(new byte[]{}, 37));
                return 4;
            } else if ((status == 5 || status == 6) && StatusHelper.statusChanged) {
                // Report the changed status only once
                StatusHelper.statusChanged = false;
                // Because the flag was cleared just before, a second call with status 5 still set
                // returns 7.
                LogUtils.d(Base64DecryptUtils.decrypt(new byte[]{}, 171), StatusHelper.status == 5 ? HexDecryptUtils.decrypt(new byte[]{}, 208) : HexDecryptUtils.decrypt(new byte[]{}, 170));
                return StatusHelper.status;
            } else {
                LogUtils.d(Base64DecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 96));
                return 7;
            }
        }
    }
}
