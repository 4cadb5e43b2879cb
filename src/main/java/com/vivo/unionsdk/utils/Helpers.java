/*
 * Static helpers for package metadata, device and window checks, process control, lenient string
 * parsing and hashing the certificate that signed an APK. The version lookups share
 * getPackageInfo, which turns any lookup failure into null so callers fall back to -1 or an empty
 * string. The parsing and signature helpers also catch their exceptions and return a default or
 * "". isThirdApp reads the SDK-wide context from SdkEnvironment instead of taking one as a
 * parameter. None of the methods keeps state between calls.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.view.WindowManager;

import com.vivo.unionsdk.SdkEnvironment;
import com.vivo.unionsdk.client.provider.DynamicClassLoader;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Package, process and value helpers of the SDK.
 */
public class Helpers {

    /** Version code of an installed package, -1 if it is not installed. */
    public static int getAppVersionCode(Context context, String pkg) {
        PackageInfo info = getPackageInfo(context, pkg);
        return info == null ? -1 : info.versionCode;
    }

    /**
     * Returns "" both when the package is missing and when it is installed without a version name,
     * so callers can't tell these cases apart.
     */
    public static String getAppVersionName(Context context, String pkg) {
        PackageInfo info = getPackageInfo(context, pkg);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The host app's own version name. */
    public static String formatPackageVersion(Context context) {
        // A null context short-circuits to "" before getPackageName would be called.
        return context == null ? "" : getAppVersionName(context, context.getPackageName());
    }

    /**
     * Flags 0 asks only for the basic record; a missing package, a null context or any other
     * exception all yield null.
     */
    private static PackageInfo getPackageInfo(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isVivoMobile() {
        // The comparison ignores case, so "VIVO" or "Vivo" also match; a null manufacturer gives
        // false because the call is made on the literal.
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** True when the host is not a system app. */
    public static boolean isThirdApp() {
        Context context = SdkEnvironment.getContext();
        // With no context yet the host counts as third-party; otherwise it is third-party exactly
        // when FLAG_SYSTEM is clear in its ApplicationInfo flags.
        return context == null || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    /** True when the SDK runs from a downloaded plugin. */
    public static boolean isDynamicEnv() {
        return Helpers.class.getClassLoader() instanceof DynamicClassLoader;
    }

    public static boolean isFullScreen(Activity activity) {
        // A null activity counts as not full screen; otherwise the window's FLAG_FULLSCREEN bit
        // decides.
        return activity != null && (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static void killCurrentProcess() {
        // Kills this process by its own pid, then calls System.exit(0) as a second request to end
        // the VM.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public static void openByBrowser(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Failures such as no app handling the URL, or a null activity, are only logged, and
            // the method returns normally.
            LOG.e("Helpers", "no browser for " + url, e);
        }
    }

    public static int stringToInt(String value, int defaultValue) {
        try {
            // Surrounding whitespace is trimmed first, so " 42 " gives 42; null, "", "4.2" or a
            // value beyond int range all fall to defaultValue.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean stringToBoolean(String value, boolean defaultValue) {
        // Only "true" or "false", in any case, are read; null, "", "1" or "yes" return
        // defaultValue.
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        return "false".equalsIgnoreCase(value) ? false : defaultValue;
    }

    public static String getCurrentProcessNameNew(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        // Older releases scan the running processes for the entry with this pid; the list is
        // fetched twice, once for the null check and once to iterate.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                if (p.pid == Process.myPid()) {
                    return p.processName;
                }
            }
        }
        // When no entry matches or the service is unavailable, the package name is returned.
        return context.getPackageName();
    }

    /**
     * Hex SHA-256 of the certificate that signed every file of the APK at the given path, "" if a file is unsigned,
     * signed by another certificate, or unreadable.
     */
    public static String getSignatureSha256(String apkPath) {
        // try-with-resources closes the archive on every path, including the early return of "".
        try (JarFile jar = new JarFile(apkPath)) {
            byte[] buffer = new byte[8192];
            String signer = null;
            for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                JarEntry entry = en.nextElement();
                // Directories carry no signature and META-INF holds the signature files
                // themselves, so both are skipped.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                // The entry must be drained to its end before JarFile verifies it; without this
                // loop getCertificates would return null and every APK would give "".
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) != -1) {
                        // certificates are known once the entry is read
                    }
                }
                // Only the first certificate of each entry's chain is hashed.
                Certificate[] certs = entry.getCertificates();
                if (certs != null && certs.length > 0) {
                    byte[] digest = MessageDigest.getInstance("SHA-256").digest(certs[0].getEncoded());
                    StringBuilder sb = new StringBuilder();
                    for (byte b : digest) {
                        // Each byte becomes two lowercase hex digits, so a SHA-256 digest gives 64
                        // characters.
                        sb.append(String.format("%02x", b));
                    }
                    // The first signed entry fixes the signer, and each later entry must hash to
                    // the same value or it falls through to the return below.
                    if (signer == null || signer.equals(sb.toString())) {
                        signer = sb.toString();
                        continue;
                    }
                }
                // Reached for an entry with no certificates or with a different signer, so one
                // such file makes the whole result "".
                return "";
            }
            // An archive with no entries outside META-INF leaves signer null and gives "".
            return signer == null ? "" : signer;
        } catch (Exception e) {
            // Open, read or digest failures are logged and the method returns "" below.
            LOG.e("Helpers", "signature of " + apkPath, e);
        }
        return "";
    }
}
