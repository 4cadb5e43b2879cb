/*
 * Two static entry points share the private open helper. The parsed load POSTs the params, reads
 * the body, decides success from the status and the parser, and hands one result to deliver.
 * deliver logs any error and calls the listener on the UI thread. The stream load may GET or POST,
 * sends extra headers, and on HTTP 200 hands the open stream to the callback on the worker thread;
 * any other status, and any exception, goes to onDataLoadFailed.
 */
package com.vivo.unionsdk.net;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The SDK's HTTP client. Requests run on a worker thread; the params go as a form POST.
 * DataLoadListener callbacks come on the main thread, StreamCallback ones on the worker.
 */
public class DataLoader {
    private static final String TAG = "DataLoader";
    /**
     * Applies to both connecting and reading, so a stalled server fails a request after 15 seconds
     * in either phase. In the parsed load that failure is reported as NETWORK.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    public static void load(final String url, final Map<String, String> params, final DataLoadListener listener, final DataParser parser) {
        ThreadUtils.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                ParsedData data = null;
                LoadError error;
                HttpURLConnection conn = null;
                try {
                    conn = open(url, 1, params, null);
                    int status = conn.getResponseCode();
                    // getInputStream throws on a status of 400 or more, so the error stream is
                    // read instead. It may be null, which gives an empty body.
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    String body = in == null ? "" : readAll(in);
                    // A status other than 200 fails as HTTP unless the parser opts out. For
                    // example, status 201 with a default parser gives LoadError{1, HTTP 201},
                    // while a parser that opts out still parses the body.
                    if (status != HttpURLConnection.HTTP_OK && (parser == null || !parser.ignorResultCodeCheck())) {
                        error = new LoadError(LoadError.HTTP, "HTTP " + status);
                    } else if (parser == null) {
                        // With no parser, a 200 reply succeeds with null data.
                        error = null;
                    } else {
                        // An empty or non-JSON body makes JSONObject throw, and that becomes a
                        // PARSE error.
                        data = parser.parseData(new JSONObject(body));
                        error = data == null ? new LoadError(LoadError.PARSE, "no data") : null;
                    }
                } catch (org.json.JSONException e) {
                    // Java requires this catch to come before the general one. It makes JSON
                    // failures PARSE errors rather than NETWORK ones.
                    error = new LoadError(LoadError.PARSE, e.toString());
                } catch (Exception e) {
                    error = new LoadError(LoadError.NETWORK, e.toString());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                deliver(listener, data, error);
            }
        });
    }

    /** Downloads the URL and hands its body to the callback on the worker thread. method: 0 GET, 1 POST. */
    public static void load(final String url, final int method, final Map<String, String> params,
                            final StreamCallback callback, final Map<String, String> headers) {
        ThreadUtils.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = open(url, method, params, headers);
                    int status = conn.getResponseCode();
                    // Only 200 passes, so 204 counts as a failure here; the return still runs the
                    // finally block and disconnects.
                    if (status != HttpURLConnection.HTTP_OK) {
                        callback.onDataLoadFailed(new LoadError(LoadError.HTTP, "HTTP " + status));
                        return;
                    }
                    try (InputStream in = conn.getInputStream()) {
                        // The callback must read the stream before it returns, because
                        // try-with-resources closes the stream then.
                        callback.onStreamLoaded(in);
                    }
                } catch (Exception e) {
                    // An exception thrown by onStreamLoaded itself also lands here, so a callback
                    // may see onDataLoadFailed after its own onStreamLoaded.
                    callback.onDataLoadFailed(new LoadError(LoadError.NETWORK, e.toString()));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private static HttpURLConnection open(String url, int method, Map<String, String> params,
                                          Map<String, String> headers) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MILLIS);
        conn.setReadTimeout(TIMEOUT_MILLIS);
        // Any method other than 1 keeps the default GET and sends no body, so params are then
        // ignored.
        if (method == 1) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        }
        // Headers are set after Content-Type, so a caller's Content-Type header replaces it.
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        if (method == 1) {
            // Getting the output stream opens the connection, so this must come after every
            // request property is set.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(encode(params).getBytes("UTF-8"));
            }
        }
        return conn;
    }

    static String encode(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with a null key or value are dropped rather than sent empty. For
                // example, {a=1, b=null, c=x y} encodes as a=1&c=x+y, in the map's iteration
                // order.
                if (e.getKey() == null || e.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String readAll(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        }
    }

    private static void deliver(final DataLoadListener listener, final ParsedData data, final LoadError error) {
        if (error != null) {
            LOG.w(TAG, error.toString());
        }
        if (listener == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onDataLoadSucceeded(data);
                } else {
                    listener.onDataLoadFailed(error);
                }
            }
        });
    }
}
