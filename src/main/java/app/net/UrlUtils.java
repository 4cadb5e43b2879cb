/*
 * Rewrites plain http URLs to https when their host is in a whitelist read from the SDK config,
 * reporting each decision as event 9720000 with status 1 when upgraded and 0 when left unchanged.
 * The whitelist is built lazily on the first http URL and then kept for the life of the process.
 */
package app.net;

import report.ReportListener;
import report.EventReporter;

import sdk.AdSdkProvider;

import android.text.TextUtils;

import java.util.HashSet;

import app.core2.UriUtils;
import app.core2.LogUtils;

/**
 * url工具类
 */

public class UrlUtils {

    /**
     * volatile lets the unlocked null check in initWhitelist see a fully built set; once assigned
     * it is never rebuilt.
     */
    public static volatile HashSet<String> whitelist;

    public static String upgradeHttpUrl(String url, int adnId) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
            initWhitelist();
            ReportListener reportListener = new ReportListener().put("url", url);
            if (!UriUtils.isHostAllowed(url, whitelist)) {
                EventReporter.report(9720000, null, adnId, 0, reportListener);
                return url;
            } else {
                EventReporter.report(9720000, null, adnId, 1, reportListener);
                return replaceScheme(url, true);
            }
        }
        return url;
    }

    public static String replaceScheme(String originUrl, boolean useHttps) {
        String scheme = useHttps ? "https://" : "http://";
        String subUrl = useHttps ? originUrl.substring(7) : originUrl.substring(8);
        return scheme + subUrl;
    }

    public static void initWhitelist() {
        if (null != whitelist) {
            return;
        }
        synchronized (UrlUtils.class) {
            // Rechecked under the lock so concurrent first callers build the set only once; if
            // reading the config throws, whitelist stays null and a later call tries again.
            if (null == whitelist) {
                try {
                    // the SDK settings hold the whitelisted hosts, comma separated
                    String hosts = AdSdkProvider.getInstance().getConfig();
                    HashSet<String> set = new HashSet<>();
                    // Entries are trimmed and blanks dropped, so " a.com, ,b.com" gives {a.com,
                    // b.com}, and an empty config gives an empty set.
                    for (String host : TextUtils.isEmpty(hosts) ? new String[0] : hosts.split(",")) {
                        if (!host.trim().isEmpty()) {
                            set.add(host.trim());
                        }
                    }
                    whitelist = set;
                } catch (Exception e) {
                    LogUtils.log(e.getMessage());
                }
            }
        }
    }

    public static String upgradeUrl(String originUrl, int adnId) {
        return upgradeHttpUrl(originUrl, adnId);
    }
}
