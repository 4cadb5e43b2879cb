/*
 * A runnable that makes sure a URL's data is in FileCache. When it isn't, it starts an HTTP
 * request on its own thread and waits up to durationMs, then reports the cached file to the
 * callback.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.request.HttpRequestExecutor;
import com.vivo.mobilead.request.UrlRequest;
import com.vivo.mobilead.unified.base.callback.ResultCallback;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Puts the content of src into the file cache's data cache unless it is there, waiting at most durationMs,
 * then tells callback the cached file (null when it could not be had in time).
 */
public class RequestTask implements Runnable {
    private final String src;
    private final int durationMs;
    private final ResultCallback callback;

    public RequestTask(String src, int durationMs, ResultCallback callback) {
        this.src = src;
        this.durationMs = durationMs;
        this.callback = callback;
    }

    @Override
    public void run() {
        File file = null;
        try {
            if (!FileCache.getInstance().hasData(src)) {
                FutureTask<Object> download = new FutureTask<>(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        return new HttpRequestExecutor(new UrlRequest(src, null)).execute();
                    }
                });
                // The request runs on a fresh thread so the wait below can time out; a timeout
                // doesn't stop that thread.
                new Thread(download).start();
                // The request's result is discarded, and the file is read back from the cache
                // below. A durationMs of 0 or less times out at once unless the request is already
                // done.
                download.get(durationMs, TimeUnit.MILLISECONDS);
            }
            file = FileCache.getInstance().getDataFile(src);
        } catch (Exception e) {
            LogUtils.w(FileCache.getTag(), "request " + src + ": " + e);
        }
        // The callback runs on this thread in every case, with a null file after any exception.
        if (callback != null) {
            callback.onResult(src, file);
        }
    }
}
