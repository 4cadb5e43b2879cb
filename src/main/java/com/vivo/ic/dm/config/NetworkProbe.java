/*
 * Decides whether the current network can really reach a probe URL. Callers use one of two lazily
 * created singletons, in mode 1 or mode 2. startProbe marks the instance running and runs
 * canProbeNetwork, on a background thread when called from the main looper and inline otherwise.
 * canProbeNetwork settles the probe URL and checks the network type; probeWithRetries then sends
 * HTTP requests through openConnection and readProbeResponse, and handleRedirect signals a
 * redirect by throwing RedirectException. The result and the current network id are stored under
 * lock, and notifyAll wakes isNetworkUsable, which waits up to five seconds for them.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * 网络可用性探针。通过请求探测地址并检查响应，判断当前网络是否可用。
 */
public class NetworkProbe {
    public static final String TAG_PREFIX = Base64DecryptUtils.decrypt(new byte[]{}, 161);
    private static final String UNUSED_TEXT = Base64DecryptUtils.decrypt(new byte[]{}, 98);
    private static final String UNUSED_LABEL = Base64DecryptUtils.decrypt(new byte[]{}, 102);
    /**
     * Used as both the connect timeout and the read timeout, so a single attempt can take about
     * twelve seconds before SocketTimeoutException.
     */
    private static final int TIMEOUT_MS = 6000;
    /**
     * Counts timeouts and redirects together, because probeWithRetries uses one attempts counter
     * for both.
     */
    private static final int MAX_RETRIES = 3;
    private static final int MAX_PROBES = 6;
    /**
     * Caps how many Location hops handleRedirect will follow. Past the cap, the redirect response
     * is just treated as unusable.
     */
    public static final int MAX_REDIRECTS = 7;
    /**
     * Has the same value as STATE_NONE, so startProbeIfIdle also fires on a fresh instance that
     * has never probed.
     */
    public static final int STATE_IDLE = 0;
    private static final int STATE_NONE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCESS = 3;
    private static NetworkProbe sInstance;
    private static NetworkProbe sAltInstance;
    private final Object lock = new Object();
    /**
     * 探测 URL，可来自内置地址或配置项。
     */
    public String probeUrl = null;
    /**
     * Volatile because it is read without the lock by startProbe, startProbeIfIdle and the final
     * check in isNetworkUsable, while the probe runnable writes it from another thread.
     */
    private volatile int state = 0;
    /**
     * Network id (Wi-Fi SSID or SIM operator code) recorded with the last result. isNetworkUsable
     * compares it against the current id to decide whether to probe again.
     */
    private String ssid = null;
    /**
     * Passed to canProbeNetwork and on to ConnectionFactory. Mode 2 skips the network-type check.
     */
    private int mode;

    /**
     * When the system property differs from the compared value, a built-in probe URL is fixed
     * here. Otherwise probeUrl stays null and canProbeNetwork builds it from configuration on
     * first use.
     */
    private NetworkProbe(int mode) {
        this.mode = mode;
        String systemProperty = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 172));
        if (!systemProperty.equals(Base64DecryptUtils.decrypt(new byte[]{}, 110))) {
            this.probeUrl = Base64DecryptUtils.decrypt(new byte[]{}, 201);
        }
    }

    /**
     * 如果探针当前处于空闲状态，则启动探测。
     *
     * @param context 上下文
     */
    public void startProbeIfIdle(Context context) {
        // The state check and startProbe's own running check are separate reads, so this only
        // filters; startProbe still refuses to start a probe that is already running.
        if (this.state == STATE_IDLE) {
            startProbe(context);
        }
    }

    /**
     * 判断当前网络是否可用（通过探针结果）。
     * <p>
     * 若网络标识发生变化或上次结果不是失败，会重新发起探测并等待结果。
     * 最多等待 5 秒，届时仍未成功则视为不可用。
     * </p>
     *
     * @param context 上下文
     * @return {@code true} 表示网络可用，{@code false} 表示不可用或未能完成探测
     */
    public boolean isNetworkUsable(Context context) {
        // Without an initialised DownloadManager, startProbe would return at once and nothing
        // would ever notify the lock, so this returns early instead of waiting.
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        String networkId = resolveNetworkId(context);
        String lastNetworkId = this.ssid;
        // A new probe is skipped only when the network id is unchanged and the last result was a
        // failure. A previous success, or a change of network, always triggers a fresh probe.
        if (lastNetworkId == null || !lastNetworkId.equals(networkId) || this.state != STATE_FAILED) {
            // Off the main thread, startProbe runs the probe inline, so state is already final
            // when the lock is taken. On the main thread the probe is posted, and the wait below
            // covers it.
            startProbe(context);
            synchronized (lock) {
                // 只有当状态仍然是：既不是失败也不是成功时，才进入等待逻辑
                // 这意味着：只有在状态为 STATE_NONE (0) 或 STATE_RUNNING (1) 时才进入等待
                if (this.state != STATE_FAILED && this.state != STATE_SUCCESS) {
                    try {
                        // Woken by notifyAll from the probe runnable. If five seconds pass first,
                        // state is usually still running and the method returns false.
                        this.lock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // A timeout or an interrupt leaves state as it is, so only a completed successful probe
        // yields true.
        return this.state == STATE_SUCCESS;
    }

    /**
     * 获取单例实例（使用 mode=1）。
     *
     * @return NetworkProbe 单例
     */
    public static NetworkProbe getInstance() {
        // Double-checked creation: the first caller builds the mode-1 instance inside the class
        // lock and returns it directly, and later callers read the field.
        if (sInstance == null) {
            synchronized (NetworkProbe.class) {
                if (sInstance == null) {
                    NetworkProbe instance = new NetworkProbe(1);
                    sInstance = instance;
                    return instance;
                }
            }
        }
        return sInstance;
    }

    private String getSimOperatorCode(Context context) {
        if (context == null) {
            return null;
        }
        // Fallback result when the telephony service is missing or the operator string is shorter
        // than five characters.
        String numeric = "0";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 10));
            if (telephonyManager == null) {
                return numeric;
            }
            String simOperator = telephonyManager.getSimOperator();
            // Operator strings shorter than five characters are treated as absent and yield "0"
            // rather than a partial code.
            if (simOperator == null || simOperator.length() < 5) {
                return numeric;
            }
            StringBuilder sb = new StringBuilder();
            try {
                // Only the first six characters are scanned. Leading non-digits are skipped, and
                // the first non-digit after any digit ends the code. For example, "4600x12" scans
                // "4600x1" and yields "4600".
                int length = simOperator.length();
                if (length > 6) {
                    length = 6;
                }
                for (int i = 0; i < length; i++) {
                    if (Character.isDigit(simOperator.charAt(i))) {
                        sb.append(simOperator.charAt(i));
                    } else if (sb.length() > 0) {
                        break;
                    }
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return numeric;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure outside the digit scan, such as a failing system-service lookup, yields
            // null rather than "0", so callers can get either value.
            return null;
        }
    }

    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 177));
            if (connectivityManager == null) {
                return null;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // An SSID is reported only when the active network is Wi-Fi. On mobile data this
            // returns null and resolveNetworkId falls back to the operator code.
            if (activeNetworkInfo == null || ConnectivityManager.TYPE_WIFI != activeNetworkInfo.getType()) {
                return null;
            }
            // The Wi-Fi service is taken from the application context, while the connectivity
            // service above uses the given context.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 245));
            if (wifiManager == null) {
                return null;
            }
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo == null) {
                return null;
            }
            return connectionInfo.getSSID();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取替代实例（使用 mode=2，探测逻辑略有不同）。
     *
     * @return NetworkProbe 替代单例
     */
    public static NetworkProbe getAltInstance() {
        // Same double-checked pattern as getInstance, but kept in a separate field, so the mode-2
        // instance has its own state, lock and result.
        if (sAltInstance == null) {
            synchronized (NetworkProbe.class) {
                if (sAltInstance == null) {
                    NetworkProbe instance = new NetworkProbe(2);
                    sAltInstance = instance;
                    return instance;
                }
            }
        }
        return sAltInstance;
    }

    /**
     * 获取当前网络标识：优先使用 Wi-Fi SSID，否则使用 SIM 运营商代码。
     *
     * @param context 上下文
     * @return 网络标识
     */
    private String resolveNetworkId(Context context) {
        String wifiSsid = getWifiSsid(context);
        // An empty or null SSID falls back to the operator code, so the id can be an SSID, a digit
        // string, "0" or null.
        return TextUtils.isEmpty(wifiSsid) ? getSimOperatorCode(context) : wifiSsid;
    }

    /**
     * 根据当前网络状态决定是否执行探测，并返回探测结果。
     *
     * @param context     上下文
     * @param probeMode   探测模式（1=默认，2=替代逻辑）
     * @return 探测结果，未执行探测时为 false
     */
    private boolean canProbeNetwork(Context context, int probeMode) {
        boolean usable = false;
        // Runs only while probeUrl is still null. Afterwards it holds either a URL or the empty
        // string, so a missing configuration value disables probing for the rest of this
        // instance's life.
        if (this.probeUrl == null) {
            String string = ConfigManager.getInstance().getString(Base64DecryptUtils.decrypt(new byte[]{}, 172), (String) null);
            if (string == null) {
                this.probeUrl = "";
            } else {
                // The configured value becomes the middle of the URL, wrapped in a fixed prefix
                // and suffix.
                this.probeUrl = Base64DecryptUtils.decrypt(new byte[]{}, 236) + string + Base64DecryptUtils.decrypt(new byte[]{}, 166);
            }
        }
        if (TextUtils.isEmpty(this.probeUrl)) {
            return false;
        }
        // Mode 2 probes on any network type without looking at the connectivity service.
        if (probeMode == 2) {
            return probeWithRetries(probeMode);
        }
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 169))).getActiveNetworkInfo();
        // In mode 1 a mobile network skips the block and returns the initial false without
        // probing. Only a connected Wi-Fi network reaches probeWithRetries; anything else returns
        // false.
        if (activeNetworkInfo == null || activeNetworkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
            if (activeNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                usable = probeWithRetries(probeMode);
            } else {
                return false;
            }
        }
        return usable;
    }

    private static String getSystemProperty(String key, String defaultValue) {
        String value = null;
        try {
            // Looks the property up by reflection and invokes a static single-String method. Any
            // failure is logged and leaves value null.
            value = (String) Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 167)).getMethod(HexDecryptUtils.decrypt(new byte[]{}, 127), new Class[]{String.class}).invoke((Object) null, new Object[]{key});
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // A null or empty lookup result both become the default value.
        return value == null || value.length() == 0 ? defaultValue : value;
    }


    /**
     * 带重试的探测逻辑。
     * <p>
     * 向探测 URL 发起 HTTP 请求，处理重定向，根据状态码和响应内容判断网络是否可用。
     * 内部维护重试次数和重定向次数上限。
     * </p>
     *
     * @param mode 探测模式
     * @return 最终探测结果：true 表示可用，false 表示不可用或未能完成探测
     */
    private boolean probeWithRetries(int mode) {
        int done;
        int attempts = 0;
        boolean usable = false;
        RedirectState redirectState = new RedirectState();
        HttpURLConnection httpURLConnection = null;
        // currentUrl moves with each redirect, while originalUrl stays fixed as the base for
        // resolving Location headers.
        redirectState.currentUrl = this.probeUrl;
        redirectState.originalUrl = this.probeUrl;
        done = 0;
        // The loop stops when an attempt finishes, when timeouts and redirects together reach the
        // attempt limits, or after ten attempts. For example, two redirects followed by one
        // timeout gives nextAttempts 3, which ends the loop with false.
        while (done == 0 && attempts < 10) {
            try {
                try {
                    httpURLConnection = openConnection(redirectState.currentUrl, mode);
                    // A null connection from the factory ends the probe at once as unusable, with
                    // no retry.
                    if (httpURLConnection == null) {
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        return false;
                    }
                    boolean readProbeResponse = readProbeResponse(redirectState, httpURLConnection);
                    httpURLConnection.disconnect();
                    usable = readProbeResponse;
                    done = 1;
                } catch (RedirectException e) {
                    VLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 181) + attempts);
                    attempts++;
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                } catch (SocketTimeoutException e) {
                    VLog.i(HexDecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 84) + attempts);
                    int nextAttempts = attempts + 1;
                    // The third timeout (attempts 0, 1, then 2, giving nextAttempts 3) ends the
                    // loop with usable set to false.
                    if (nextAttempts >= MAX_RETRIES) {
                        usable = false;
                        done = 1;
                    }
                    attempts = nextAttempts;
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                } catch (Throwable th) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    throw th;
                }
            } catch (Exception e) {
                VLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 174) + e);
                e.printStackTrace();
                done = 1;
            }
        }
        VLog.i(HexDecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 122) + usable + Base64DecryptUtils.decrypt(new byte[]{}, 53) + this.mode);
        return usable;
    }

    private HttpURLConnection openConnection(String url, int mode) throws IOException {
        // The mode is passed on so the factory can build the connection differently per instance.
        HttpURLConnection conn = (HttpURLConnection) ConnectionFactory.getInstance().createConnection(new URL(url), null, mode);
        if (conn == null) {
            return null;
        }
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 189));
        conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 53), Base64DecryptUtils.decrypt(new byte[]{}, 126));
        // Enables output on a request that never writes a body. Input is needed for reading the
        // response.
        conn.setDoOutput(true);
        conn.setDoInput(true);
        return conn;
    }

    /**
     * 读取探测响应结果。
     *
     * @param state 重定向状态
     * @param conn 当前连接
     * @return 是否判定为可用
     * @throws RedirectException 当探测请求发生重定向时抛出，需要改为请求重定向后的 URL。
     */
    private boolean readProbeResponse(RedirectState state, HttpURLConnection conn) throws RedirectException {
        // Starts as true, so a peer-verification failure raised before any branch below sets it to
        // false leads to a usable result.
        boolean usable = true;
        InputStream is = null;
        BufferedReader reader = null;
        try {
            int responseCode = conn.getResponseCode();
            VLog.d(HexDecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 140) + responseCode);
            // Only 200 and 204 have their body read. Of the remaining codes, 301, 302, 303 and 307
            // may redirect, and every other code means unusable.
            if (responseCode != HttpURLConnection.HTTP_NO_CONTENT && responseCode != HttpURLConnection.HTTP_OK) {
                if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_SEE_OTHER || responseCode == 307) {
                    // Throws RedirectException when a redirect is followed. If it returns, because
                    // the cap is reached, the Location header is missing or the URI is malformed,
                    // the response counts as unusable.
                    handleRedirect(state, conn, responseCode);
                }
                usable = false;
            } else {
                is = conn.getInputStream();
                // Lines are joined without separators, so patterns that cross a line break cannot
                // match.
                reader = new BufferedReader(new InputStreamReader(is, Base64DecryptUtils.decrypt(new byte[]{}, 151)));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                String responseStr = sb.toString();
                VLog.d(HexDecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 50) + responseStr);
                // 响应为空或未命中任何特征时判定为不可用
                if (TextUtils.isEmpty(responseStr) || !matchesPortalPatterns(responseStr)) {
                    usable = false;
                }
            }
            return usable;
        } catch (SSLPeerUnverifiedException e) {
            VLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 209) + e);
            // Returns the value reached so far rather than false, unlike the general IOException
            // path below.
            return usable;
        } catch (IOException e) {
            VLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 211), Base64DecryptUtils.decrypt(new byte[]{}, 246) + e);
            e.printStackTrace();
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static final String[] PORTAL_PATTERNS = {
    };

    /**
     * 检查响应字符串是否命中任一特征模式（忽略大小写）。
     *
     * @param response 响应字符串
     * @return true 表示命中
     */
    private boolean matchesPortalPatterns(String response) {

        // Each pattern is compiled case-insensitively on every call, and the first match wins.
        // With no patterns the result is false.
        for (String pattern : PORTAL_PATTERNS) {
            Matcher matcher = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(response);
            if (matcher.find()) {
                VLog.d(HexDecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 250) + matcher.group());
                return true;
            }
        }
        return false;
    }

    /**
     * 处理探测请求的重定向逻辑。
     *
     * @param state        状态对象
     * @param conn         当前连接
     * @param responseCode HTTP 状态码
     * @throws RedirectException 当检测到可重试的重定向时抛出
     */
    private void handleRedirect(RedirectState state, HttpURLConnection conn, int responseCode) throws RedirectException {
        VLog.i(HexDecryptUtils.decrypt(new byte[]{}, 240), HexDecryptUtils.decrypt(new byte[]{}, 228) + responseCode);
        // Once seven redirects have been followed, this returns without throwing, and
        // readProbeResponse reports the response as unusable.
        if (state.redirectCount >= MAX_REDIRECTS) {
            return;
        }
        String location = conn.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 85));
        if (TextUtils.isEmpty(location)) {
            return;
        }
        VLog.d(HexDecryptUtils.decrypt(new byte[]{}, 139), Base64DecryptUtils.decrypt(new byte[]{}, 31) + location);
        String newUrl;
        try {
            // The Location is resolved against the original probe URL, not the latest target, so a
            // relative path in a later hop keeps the original scheme and host.
            URI originalUri = new URI(state.originalUrl);
            URI locationUri = new URI(location);
            newUrl = originalUri.resolve(locationUri).toString();
        } catch (URISyntaxException e) {
            VLog.d(HexDecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 191) + location + Base64DecryptUtils.decrypt(new byte[]{}, 153) + state.originalUrl);
            return;
        }
        // The count and the new URL are updated before throwing, so probeWithRetries only needs to
        // loop and reconnect.
        state.redirectCount++;
        state.currentUrl = newUrl;
        throw new RedirectException();
    }

    /**
     * 用于在重定向处理中保存 URL 信息与重定向次数。
     */
    public static class RedirectState {
        String currentUrl;
        String originalUrl;
        int redirectCount;

        private RedirectState() {
        }
    }

    /**
     * 内部异常，表示检测到可重试的重定向。
     */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }

    /**
     * 启动一次探测（在主线程调用时投递到后台线程执行，否则在当前线程直接执行）。
     *
     * @param context 上下文
     */
    public void startProbe(final Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        // Stops concurrent probes: a second caller returns here, and in isNetworkUsable it waits
        // on the lock for the running probe to notify.
        if (this.state == STATE_RUNNING) {
            VLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 252), HexDecryptUtils.decrypt(new byte[]{}, 180) + this.mode);
            return;
        }
        // Set before the work starts so that isNetworkUsable, reading under the lock, sees a
        // non-final state and waits.
        this.state = STATE_RUNNING;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                boolean usable = canProbeNetwork(context, mode);
                // State and network id are updated together under the lock that isNetworkUsable
                // waits on, so a woken waiter sees both values.
                synchronized (NetworkProbe.this.lock) {
                    NetworkProbe.this.state = usable == true ? STATE_SUCCESS : STATE_FAILED;
                    // The id is read after the probe completes, so it may differ from the id
                    // isNetworkUsable checked if the network changed during the probe.
                    NetworkProbe.this.ssid = resolveNetworkId(context);
                    VLog.i(HexDecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 107) + NetworkProbe.this.ssid + HexDecryptUtils.decrypt(new byte[]{}, 33) + NetworkProbe.this.state);
                    NetworkProbe.this.lock.notifyAll();
                }
            }
        };
        // Probing does network I/O and can last many seconds, so main-thread callers hand it to a
        // background thread. Other threads block here until the result is set.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().post2(runnable, Base64DecryptUtils.decrypt(new byte[]{}, 144));
        } else {
            runnable.run();
        }
    }
}
