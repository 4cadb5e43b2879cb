/*
 * Checks whether a link answers with a 2xx or 3xx status by opening one HTTP(S) connection,
 * sending a request with a decoded method and a header carrying the device IMEI, and reading the
 * status code. Every other outcome yields false, including running in the background, I/O errors
 * and any other Exception. Each exit path disconnects the connection itself and sets cleanedUp,
 * which leaves the finally block for throwables that no catch handles.
 */
package com.vivo.mobilead.request;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.util.AppLifecycleUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtils;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class UrlReachabilityChecker extends BaseHttpUtils {
    public boolean isReachable(String link) {
        HttpURLConnection connection = null;
        // set once a path has run its own cleanup, so the finally block only covers unexpected throwables
        boolean cleanedUp = false;

        // When a Context exists and the app is in the background, no connection is opened and the
        // answer is false. With no Context, the check goes ahead.
        if (AdManager2.getInstance().getContext() != null
                && AppLifecycleUtils.isInBackground(AdManager2.getInstance().getContext())) {
            return false;
        }

        try {
            connection = openHttpConnection(new URL(link));
            // Both limits are 10000 ms, so a silent server times out after about 10 s per phase
            // and lands in the IOException branch.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(false);
            connection.setUseCaches(false);
            connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 20));
            connection.setRequestProperty(
                    Base64DecryptUtils.decrypt(new byte[]{}, 173),
                    DeviceInfo.getInstance().getImei()
            );

            // Sends the request and blocks until the status line arrives or a timeout fires.
            int code = connection.getResponseCode();

            LogUtils.debug(
                    Base64DecryptUtils.decrypt(new byte[]{}, 113),
                    Base64DecryptUtils.decrypt(new byte[]{}, 55) + code
            );

            // Inclusive range: 200 and 302 give true, while 199 and 404 give false.
            boolean reachable = code >= 200 && code <= 399;

            cleanedUp = true;
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});
                // No null check is needed because the connection was opened above. A failure while
                // closing is only logged, and the computed result is still returned.
                connection.disconnect();
            } catch (Exception closeException) {
                LogUtils.error(
                        HexDecryptUtils.decrypt(new byte[]{}, 198),
                        HexDecryptUtils.decrypt(new byte[]{}, 76) + closeException
                );
            }
            return reachable;
        } catch (EOFException eofException) {
            LogUtils.error(
                    Base64DecryptUtils.decrypt(new byte[]{}, 163),
                    Base64DecryptUtils.decrypt(new byte[]{}, 221),
                    eofException
            );
            cleanedUp = true;
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});
                // Null when the failure came from building the URL or opening the connection.
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception closeException) {
                LogUtils.error(
                        HexDecryptUtils.decrypt(new byte[]{}, 51),
                        Base64DecryptUtils.decrypt(new byte[]{}, 249) + closeException
                );
            }
            return false;
        } catch (IOException ioException) {
            LogUtils.error(
                    Base64DecryptUtils.decrypt(new byte[]{}, 157),
                    HexDecryptUtils.decrypt(new byte[]{}, 28),
                    ioException
            );
            cleanedUp = true;
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception closeException) {
                LogUtils.error(
                        HexDecryptUtils.decrypt(new byte[]{}, 51),
                        Base64DecryptUtils.decrypt(new byte[]{}, 243) + closeException
                );
            }
            return false;
        } catch (Exception ex) {
            LogUtils.error(
                    HexDecryptUtils.decrypt(new byte[]{}, 64),
                    Base64DecryptUtils.decrypt(new byte[]{}, 231),
                    ex
            );
            cleanedUp = true;
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception closeException) {
                LogUtils.error(
                        Base64DecryptUtils.decrypt(new byte[]{}, 63),
                        HexDecryptUtils.decrypt(new byte[]{}, 139) + closeException
                );
            }
            return false;
        } finally {
            // Left uncleaned only when an Error escapes every catch; cleanup then runs and the
            // Error still propagates.
            if (!cleanedUp) {
                try {
                    IoUtils.closeQuietly(new Closeable[]{null});
                    IoUtils.closeQuietly(new Closeable[]{null});
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (Exception closeException) {
                    LogUtils.error(
                            HexDecryptUtils.decrypt(new byte[]{}, 132),
                            HexDecryptUtils.decrypt(new byte[]{}, 169) + closeException
                    );
                }
            }
        }
    }

    /**
     * Opens without connecting. HTTPS connections go through UrlHelper.enableTls before any
     * request property is set, and plain HTTP ones are returned as they are.
     */
    private HttpURLConnection openHttpConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            UrlHelper.enableTls((HttpsURLConnection) connection);
        }
        return connection;
    }
}
