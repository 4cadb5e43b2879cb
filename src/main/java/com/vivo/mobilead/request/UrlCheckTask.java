/*
 * Makes sure a url's content is available, returning 0 on success and 1 on failure and telling the
 * optional LoadListener either way. A url already in FileCache succeeds at once with no network
 * access. Otherwise a UrlRequest is run through HttpRequestExecutor.requestWithRetry(3).
 */
package com.vivo.mobilead.request;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.util.LogUtils;

import java.util.concurrent.Callable;

public class UrlCheckTask implements Callable<Integer> {

    private LoadListener listener;

    private String url;

    public UrlCheckTask(String posId, String url, LoadListener loadListener) {
        this.url = url;
        this.listener = loadListener;
    }

    @Override
    public Integer call() throws Exception {
        // A null url fails with error 402122 before the cache is consulted.
        if (url == null) {
            if (listener != null) {
                listener.onFailure(new AdError(402122, HexDecryptUtils.decrypt(new byte[]{}, 69), null, null));
            }
            return 1;
        }

        boolean hasCache = FileCache.getInstance().hasData(url);
        LogUtils.info(
                Base64DecryptUtils.decrypt(new byte[]{}, 75),
                HexDecryptUtils.decrypt(new byte[]{}, 122) + hasCache
        );
        if (hasCache) {
            if (listener != null) {
                listener.onSuccess();
            }
            return 0;
        }

        UrlRequest urlRequest = new UrlRequest(url, null);
        HttpRequestExecutor requestHandler = new HttpRequestExecutor(urlRequest);
        try {
            requestHandler.requestWithRetry(3);
        } catch (RequestException e) {
            if (listener != null) {
                // The RequestException's code and message are passed on unchanged inside a new
                // AdError.
                listener.onFailure(new AdError(e.getErrorCode(), e.getErrorMessage(), null, null));
            }
            return 1;
        }

        if (listener != null) {
            listener.onSuccess();
        }
        return 0;
    }

}
