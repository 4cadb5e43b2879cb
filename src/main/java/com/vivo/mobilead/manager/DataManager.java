/*
 * resume fills an in-memory pending list from AdCacheManager, and flush empties that list into one
 * background batch. Nothing is sent unless resume ran before flush. The store, not the list, is
 * the durable copy. A report is deleted from it only after a 2xx reply, so failures are picked up
 * by the next resume. The list is guarded by its own lock, and store calls and network sends
 * happen outside that lock.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.cache.AdRequestInfo;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad SDK's report pipeline: report URLs that could not be sent wait in AdCacheManager's store;
 * resume() takes them back from the store and flush() sends them, in the order they were stored.
 * A report that is sent leaves the store; one that fails stays for the next resume.
 */
public final class DataManager {
    private static final DataManager INSTANCE = new DataManager();
    private static final String TAG = "DataManager";
    private final List<AdRequestInfo> pending = new ArrayList<>();

    public static DataManager getInstance() {
        return INSTANCE;
    }

    /** url with key=value added as a query parameter (the value URL-encoded). */
    public static String addUrlParam(String url, String key, String value) {
        // Any null argument leaves the url unchanged.
        if (url == null || key == null || value == null) {
            return url;
        }
        try {
            // If encoding fails, the raw value is appended.
            value = URLEncoder.encode(value, "UTF-8");
        } catch (Exception ignored) {
        }
        // A ? in the url means a query already exists; addUrlParam("r?x=1", "t", "a b") gives
        // "r?x=1&t=a+b".
        return url + (url.contains("?") ? "&" : "?") + key + "=" + value;
    }

    /** Takes the unsent reports back from the store. */
    public void resume() {
        // The store is queried outside the lock so a slow query doesn't block flush.
        List<AdRequestInfo> stored = AdCacheManager.getInstance().queryAll();
        synchronized (pending) {
            // Replaces rather than appends, so repeated resumes don't duplicate entries.
            pending.clear();
            pending.addAll(stored);
        }
    }

    /** Sends the pending reports on the background pool. */
    public void flush() {
        final List<AdRequestInfo> batch;
        synchronized (pending) {
            // Copying and clearing under the lock gives each report to only one flush.
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        if (batch.isEmpty()) {
            return;
        }
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                for (AdRequestInfo info : batch) {
                    // Reports are sent one after another in list order.
                    if (send(info.getUrl())) {
                        // Only a report that was sent successfully leaves the store.
                        AdCacheManager.getInstance().deleteRecord(info);
                    }
                }
            }
        });
    }

    private static boolean send(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both waits are capped at 10 s so one slow server can't hold the pool thread
            // indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            // Only 200–299 counts as sent; for example, a 404 leaves the report stored.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            LogUtils.w(TAG, "report not sent: " + e);
            return false;
        } finally {
            if (connection != null) {
                // The connection is released whether the send succeeded or not.
                connection.disconnect();
            }
        }
    }

    /** Records an error of the ad SDK with the request it happened in. */
    public void reportError(Throwable error, boolean encrypted, String posId, String token, String traceId) {
        // The error is only logged, together with the position id, token and trace id.
        LogUtils.error(TAG, "posId=" + posId + " token=" + token + " traceId=" + traceId, error);
    }
}
