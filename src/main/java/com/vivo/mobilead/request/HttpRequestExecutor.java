/*
 * Runs one HTTP exchange for a BaseRequest and returns what that request parses out of the
 * response, optionally repeating the exchange a fixed number of times. execute checks that the app
 * is in the foreground and the request is not canceled, then encodes parameters as a form body for
 * type 2. It opens the connection through openConnection and, on status 200, hands the response
 * stream and headers to the request's parseResponse and deliver. Every failure, non-200 status or
 * caught exception ends in a RequestException after streams are closed and the connection is
 * disconnected; requestWithRetry wraps execute and swallows those exceptions until its attempts
 * run out.
 */
package com.vivo.mobilead.request;

import android.net.Uri;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.util.AppLifecycleUtils;
import com.vivo.mobilead.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends a single request over HttpURLConnection and hands the response to the
 * request for parsing, with an optional retry loop.
 */
public class HttpRequestExecutor extends BaseHttpUtils {

    /**
     * The request being executed; it supplies the URL, type, parameters, body charset name and
     * cancel state, and it parses and receives the result.
     */
    private BaseRequest config;

    public HttpRequestExecutor(BaseRequest config) {
        this.config = config;
    }

    /**
     * Calls {@link #execute()} up to {@code retryCount} times and returns the
     * first result; throws once every attempt has failed.
     */
    public Object requestWithRetry(int retryCount) throws RequestException {
        // Attempts run from 0 to retryCount - 1, so retryCount 3 makes at most three calls, and a
        // zero or negative count skips the loop and throws at once.
        for (int attempt = 0; attempt < retryCount; attempt++) {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[] {  }, 42), Base64DecryptUtils.decrypt(new byte[] { }, 188) + attempt);
            try {
                // A null result from execute still counts as success and is returned without
                // another attempt.
                return execute();
            } catch (RequestException e) {
                LogUtils.error(HexDecryptUtils.decrypt(new byte[] {  }, 102), HexDecryptUtils.decrypt(new byte[] {  }, 59));
            }
        }

        // Reached only after every attempt threw; each cause is logged, not chained into this
        // exception.
        throw new RequestException(
                40216,
                Base64DecryptUtils.decrypt(new byte[] {}, 3));
    }

    /**
     * Performs a single HTTP round-trip: builds the connection, optionally
     * writes a form-encoded body, reads the response stream and hands it to
     * {@link BaseRequest#parseResponse(EncryptedPayload)} for parsing and
     * delivery. Every failure ends in a {@link RequestException}.
     */
    public Object execute() throws RequestException {
        // The background check is skipped while the manager has no context, so requests still run
        // before one is set.
        if (AdManager2.getInstance().getContext() != null) {
            if (AppLifecycleUtils.isInBackground(AdManager2.getInstance().getContext())) {
                // Uses the same code 40216 as other failures, so requestWithRetry retries it like
                // any other failure.
                throw new RequestException(40216, HexDecryptUtils.decrypt(new byte[] {  }, 116));
            }
        }
        String urlStr = config.getUrl();

        // A canceled request that is already finished is not rejected here and still goes out.
        if (config.isCanceled() && !config.isFinished()) {
            throw new RequestException(402127, HexDecryptUtils.decrypt(new byte[] {  }, 108));
        }
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[] {  }, 41), HexDecryptUtils.decrypt(new byte[] {  }, 246) + urlStr + Base64DecryptUtils.decrypt(new byte[] {  }, 214));

        int type = config.getType();
        Uri.Builder builder = new Uri.Builder();

        // Only POST (type 2) sends the parameters, as a form-encoded body.
        if (type == 2) {
            Map<String, String> parameters = config.getParams();
            if (parameters == null) {
                parameters = new HashMap<String, String>();
            }
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        // With nothing appended (any type other than 2, or an empty map) the builder has no query
        // and returns null, which becomes the empty string so the length and write below still
        // work; for params {a="b c"} the query is "a=b%20c".
        String query = builder.build().getEncodedQuery();
        if (query == null) {
            query = "";
        }

        LogUtils.debug(HexDecryptUtils.decrypt(new byte[] {  }, 25), HexDecryptUtils.decrypt(new byte[] {  }, 39) + urlStr);
        OutputStream out = null;
        BufferedOutputStream bos = null;
        HttpURLConnection connection = null;
        InputStream in = null;
        Object result = null;
        // received marks that a 200 response was parsed; released marks that the try or a catch
        // has already handled cleanup.
        boolean received = false;
        // Set once a path has done its own cleanup; otherwise the finally block releases everything.
        boolean released = false;

        try {
            connection = openConnection(urlStr);
            // Both timeouts are 10 seconds, one for connecting and one for each read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);

            if (type == 2) {
                connection.setDoOutput(true);
                // Fixing the length before writing tells the connection how many body bytes to
                // expect.
                connection.setFixedLengthStreamingMode(query.getBytes().length);
                connection.setRequestMethod(HexDecryptUtils.decrypt(new byte[] {  }, 105));
                out = connection.getOutputStream();
                bos = new BufferedOutputStream(out);
                // The body bytes use the charset named by getLabel; an unknown name throws
                // UnsupportedEncodingException, which the IOException handler catches.
                bos.write(query.getBytes(config.getLabel()));
                bos.flush();
                // The streams are closed and nulled right after writing so no cleanup path below
                // closes them a second time.
                bos.close();
                bos = null;
                out.close();
                out = null;
            } else if (type == 1) {
                connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[] {  }, 115));
            }

            // Asking for header fields sends the request, including any body already written, and
            // reads the response headers, so the status read next comes from the same response.
            Map<String, String> headers = UrlHelper.toSingleValueMap(connection.getHeaderFields());
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[] {  }, 29), Base64DecryptUtils.decrypt(new byte[] {  }, 49) + connection.getResponseCode());

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = connection.getInputStream();
                // The stream stays open while parseResponse reads it; it is closed only after this
                // try, in the received branch below.
                result = config.parseResponse(new EncryptedPayload(in, headers));
                if (result != null) {
                    config.deliver(result);
                }
                // Set even when parsing gives null, so a 200 with nothing parsed returns null
                // instead of throwing.
                received = true;
            } else {
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[] {  }, 116), HexDecryptUtils.decrypt(new byte[] {  }, 247) + false);
            }
            // A non-200 status also reaches here; nothing is read, received stays false, and the
            // method disconnects and throws below.
            released = true;

        } catch (EOFException e) {
            LogUtils.error(HexDecryptUtils.decrypt(new byte[] {  }, 17), Base64DecryptUtils.decrypt(new byte[] {  }, 6), e);
            released = true;
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e2) {
                    LogUtils.error(HexDecryptUtils.decrypt(new byte[] {  }, 61), HexDecryptUtils.decrypt(new byte[] {  }, 211) + e2);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e2) {
                    LogUtils.error(Base64DecryptUtils.decrypt(new byte[] {  }, 199), Base64DecryptUtils.decrypt(new byte[] {  }, 107) + e2);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e2) {
                    LogUtils.error(Base64DecryptUtils.decrypt(new byte[] {  }, 215), HexDecryptUtils.decrypt(new byte[] {  }, 72) + e2);
                }
            }

        } catch (IOException e) {
            LogUtils.error(Base64DecryptUtils.decrypt(new byte[] {  }, 31), Base64DecryptUtils.decrypt(new byte[] {  }, 99), e);
            released = true;
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e2) {
                    LogUtils.error(Base64DecryptUtils.decrypt(new byte[] {  }, 37), HexDecryptUtils.decrypt(new byte[] {  }, 250) + e2);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e2) {
                    LogUtils.error(HexDecryptUtils.decrypt(new byte[] {  }, 176), Base64DecryptUtils.decrypt(new byte[] {  }, 181) + e2);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e2) {
                    LogUtils.error(HexDecryptUtils.decrypt(new byte[] {  }, 118), HexDecryptUtils.decrypt(new byte[] {  }, 39) + e2);
                }
            }

        } catch (Exception e) {
            // Catches any other exception, including runtime ones from parsing or delivery; the
            // method then ends in the generic 40216 failure.
            LogUtils.error(HexDecryptUtils.decrypt(new byte[] {  }, 148), Base64DecryptUtils.decrypt(new byte[] {  }, 11), e);
            released = true;
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e2) {
                    LogUtils.error(HexDecryptUtils.decrypt(new byte[] {  }, 41), Base64DecryptUtils.decrypt(new byte[] {  }, 193) + e2);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e2) {
                    LogUtils.error(Base64DecryptUtils.decrypt(new byte[] {  }, 187), Base64DecryptUtils.decrypt(new byte[] {  }, 212) + e2);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e2) {
                    LogUtils.error(Base64DecryptUtils.decrypt(new byte[] {  }, 200), HexDecryptUtils.decrypt(new byte[] {  }, 65) + e2);
                }
            }

        } finally {
            // Every normal finish and every catch sets released, so this cleanup runs only when a
            // throwable that is not an Exception leaves the try; in that case it is the only place
            // that disconnects.
            if (!released) {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception e2) {
                        LogUtils.error(HexDecryptUtils.decrypt(new byte[] {  }, 69), Base64DecryptUtils.decrypt(new byte[] {  }, 197) + e2);
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e2) {
                        LogUtils.error(Base64DecryptUtils.decrypt(new byte[] {  }, 87), HexDecryptUtils.decrypt(new byte[] {  }, 176) + e2);
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e2) {
                        LogUtils.error(HexDecryptUtils.decrypt(new byte[] {  }, 180), HexDecryptUtils.decrypt(new byte[] {  }, 140) + e2);
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        // The try left the response stream open for parsing, so it is closed here before
        // disconnecting and returning the parsed value.
        if (received) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e2) {
                    LogUtils.error(HexDecryptUtils.decrypt(new byte[] {  }, 33), HexDecryptUtils.decrypt(new byte[] {  }, 178) + e2);
                }
            }
            connection.disconnect();
            return result;
        }

        // Covers non-200 responses and caught exceptions; connection is still null if
        // openConnection threw.
        if (connection != null) {
            connection.disconnect();
        }
        // All failures share code 40216 except cancellation, which uses 402127.
        throw new RequestException(40216, HexDecryptUtils.decrypt(new byte[] {  }, 144));
    }

    /**
     * Opens but does not yet connect; a malformed URL or open failure reaches execute's handler as
     * an IOException. HTTPS connections get UrlHelper.enableTls applied before returning, while
     * plain HTTP ones are returned unchanged.
     */
    private HttpURLConnection openConnection(String url) throws IOException {
        URL resource = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) resource.openConnection();
        if (connection instanceof HttpsURLConnection) {
            UrlHelper.enableTls((HttpsURLConnection) connection);
        }
        return connection;
    }
}
