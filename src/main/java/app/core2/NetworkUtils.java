/*
 * Reports connectivity, classifies the active network as Wi-Fi or a mobile generation, and can
 * reopen an HttpURLConnection through a chosen Network. The static initializer splits a config
 * string from AdSdkProvider into two case-insensitive regex patterns. If anything there fails,
 * both strings become empty and both patterns null. getNetworkType asks the system directly before
 * Android N; from N on it returns cachedNetworkType, which this class only reads.
 */
package app.core2;

import network.NetworkType;

import sdk.AdSdkProvider;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.regex.Pattern;

public class NetworkUtils {

    public static final boolean isPreNougat = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

    /**
     * These defaults are replaced in the static initializer, and after a failed split or compile
     * they become null, so readers must handle null.
     */
    public static volatile Pattern primaryPattern = Pattern.compile("", Pattern.CASE_INSENSITIVE);
    public static volatile Pattern secondaryPattern = Pattern.compile("", Pattern.CASE_INSENSITIVE);
    public static volatile String regexPrimary = "";
    public static volatile String regexSecondary = "";
    public static volatile int maxRetries = 2;
    public static volatile boolean isInitialized = false;

    static {
        try {
            String regex = AdSdkProvider.getInstance().getConfig();
            // The split must yield at least two parts. With fewer, parts[1] throws
            // ArrayIndexOutOfBoundsException, which lands in the catch below.
            String[] parts = regex.split(Base64DecryptUtils.decrypt(new byte[]{}, 234));

            regexPrimary = parts[0];
            regexSecondary = parts[1];
            primaryPattern = Pattern.compile(regexPrimary, Pattern.CASE_INSENSITIVE);
            secondaryPattern = Pattern.compile(regexSecondary, Pattern.CASE_INSENSITIVE);
        } catch (Exception e) {
            regexPrimary = "";
            regexSecondary = "";
            primaryPattern = null;
            secondaryPattern = null;
        }
    }

    public static boolean isConnected() {
        Context context = AdSdkProvider.getInstance().getContext();
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 57));
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                // Needs a non-null active network whose isConnected is true and whose state is
                // CONNECTED. Any exception, such as from a null context, returns false.
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static volatile NetworkType cachedNetworkType;

    public static boolean isRedirectCode(int code) {
        // Only 301, 302 and 303 count here; 307 and 308 are not treated as redirects.
        return code == 302 || code == 301 || code == 303;
    }

    public static NetworkType detectNetworkType() {
        try {
            ConnectivityManager mgr = (ConnectivityManager) AdSdkProvider.getInstance().getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 195));
            NetworkInfo activeInfo = mgr.getActiveNetworkInfo();
            // No active network returns UNKNOWN. So do network types other than mobile and Wi-Fi,
            // and any exception such as a null manager.
            if (activeInfo == null) return NetworkType.UNKNOWN;
            int type = activeInfo.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                return detectMobileType(mgr);
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            } else {
                return NetworkType.UNKNOWN;
            }
        } catch (Exception ex) {
            return NetworkType.UNKNOWN;
        }
    }

    public static NetworkType getNetworkType() {
        // From Nougat on this returns the cached value, which is null until something assigns it.
        return isPreNougat ? detectNetworkType() : cachedNetworkType;
    }

    public static NetworkType detectMobileType(ConnectivityManager cm) {
        AdSdkProvider.getInstance().getSettings();
        // subType stays 0 when there is no active network or reading it throws. 0 matches none of
        // the cases below, so the result falls to UNKNOWN.
        int subType = 0;
        try {
            NetworkInfo activeInfo = cm.getActiveNetworkInfo();
            if (activeInfo != null) {
                subType = activeInfo.getSubtype();
            }
        } catch (Throwable ignored) {
        }
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkType.NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkType.NET_3G;
            // IWLAN and HSPA+ are grouped with LTE and NR as 4G.
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case 19:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NET_4G;
            default:
                return NetworkType.UNKNOWN;
        }
    }

    public static HttpURLConnection bindToDefaultNetwork(HttpURLConnection conn) throws IOException {
        // Passing no network returns the same connection object unchanged.
        return bindToNetwork(conn, null);
    }

    /**
     * Returns null for a null connection. With a network, it returns a new connection for the same
     * URL opened through that network, so settings already applied to conn do not carry over.
     */
    public static HttpURLConnection bindToNetwork(HttpURLConnection conn, Network net) throws IOException {
        if (conn != null) {
            AdSdkProvider.getInstance().getConfig();
            HexDecryptUtils.decrypt(new byte[]{}, 220);
            // reopens the same URL through the given network when one is set
            if (net != null) {
                return (HttpURLConnection) net.openConnection(conn.getURL());
            }
            return conn;
        }
        return null;
    }

}
