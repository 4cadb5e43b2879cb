/*
 * Process-wide registry of AppDownloadTask objects, at most one per product id. get creates the
 * task the first time an ad for a product is asked about. Later ads for the same product share
 * that task. DataReporter finds tasks through findByHint, which matches library reports against
 * each product id's encoded name. A task stays in the map until remove is called.
 */
package com.vivo.mobilead.download;

import com.vivo.ad.model.AdModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The app-download task of each product being downloaded, keyed by product id. */
public final class DownloadCache {
    private static final DownloadCache INSTANCE = new DownloadCache();
    /**
     * A concurrent map lets the library's report threads scan tasks while other threads add or
     * remove them.
     */
    private final Map<String, AppDownloadTask> tasks = new ConcurrentHashMap<>();

    public static DownloadCache getInstance() {
        return INSTANCE;
    }

    /** The task of the ad's product, made on first use; null for an ad without an app. */
    public AppDownloadTask get(AdModel adModel) {
        // Ads without app info or a product id have no download task.
        if (adModel == null || adModel.getAppInfo() == null || adModel.getAppInfo().getProductId() == null) {
            return null;
        }
        String productId = adModel.getAppInfo().getProductId();
        AppDownloadTask task = tasks.get(productId);
        if (task == null) {
            task = new AppDownloadTask(adModel);
            tasks.put(productId, task);
        }
        return task;
    }

    public void remove(String productId) {
        // Null is skipped because ConcurrentHashMap throws on a null key.
        if (productId != null) {
            tasks.remove(productId);
        }
    }

    /** The task whose download has this file-name hint (the encoded product id it was started with). */
    AppDownloadTask findByHint(String hint) {
        for (Map.Entry<String, AppDownloadTask> e : tasks.entrySet()) {
            // Encodes every key on each lookup and returns the first match; an unknown hint gives
            // null.
            if (DownloadUtils.encodeName(e.getKey()).equals(hint)) {
                return e.getValue();
            }
        }
        return null;
    }
}
