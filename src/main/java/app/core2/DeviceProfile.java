/*
 * Decides once, when the class is first loaded, whether the device counts as a tablet, and builds
 * a four-digit code recording each individual check. probeDevice runs from the static initializer
 * and reads the screen layout size class, the smallest screen width, the physical diagonal and a
 * system property read through reflection. It stores the results in two volatile fields that
 * isTablet reads. An exception in the probe is logged and leaves the fields at false and 0.
 */
package app.core2;

import sdk.AdSdkProvider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;

public class DeviceProfile {
    public static final String TAG;

    static {
        TAG = HexDecryptUtils.decrypt(new byte[]{}, 63);
        try {
            probeDevice();
        } catch (Throwable e) {
            LogUtils.error(DeviceProfile.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 9), e);
        }
    }

    /**
     * Calls a static two-argument String method, looked up by reflection on a class loaded by
     * name, passing a key and a default. Returns true only when the result equals one expected
     * string; any reflection failure is logged and yields false.
     */
    static public boolean isSystemPropertySet() {
        try {
            @SuppressLint("PrivateApi")
            Class<?> clz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 189));
            Method method = clz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 6), String.class, String.class);
            // The Class object is passed as the receiver; for a static method invoke ignores the
            // receiver.
            String ret = (String) method.invoke(clz, Base64DecryptUtils.decrypt(new byte[]{}, 102), HexDecryptUtils.decrypt(new byte[]{}, 30));
            LogUtils.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 235), ret);
            return Base64DecryptUtils.decrypt(new byte[]{}, 171).equals(ret);
        } catch (Exception e) {
            LogUtils.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 49), e);
        }
        return false;
    }

    public static volatile boolean tabletDetected;
    public static volatile int deviceProfileCode;

    public static boolean isSmallestWidthTablet(Context context) {
        Configuration cfg = context.getResources().getConfiguration();
        LogUtils.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 84), cfg.smallestScreenWidthDp);
        return cfg.smallestScreenWidthDp >= 600;
    }

    public static boolean isLargeScreenLayout(Context context) {
        // Keeps only the size bits of screenLayout. The sizes are ordered small < normal < large <
        // xlarge, so >= LARGE accepts both large and xlarge.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void probeDevice() {
        Context context = AdSdkProvider.getInstance().getContext();
        boolean largeScreenLayout = isLargeScreenLayout(context);
        int largeScreenLayoutRet = largeScreenLayout ? 1 : 2;
        boolean smallestWidthTablet = isSmallestWidthTablet(context);
        int smallestWidthTabletRet = smallestWidthTablet ? 1 : 2;
        boolean largeDiagonal = isLargeDiagonal(context);
        int largeDiagonalRet = largeDiagonal ? 1 : 2;
        boolean systemPropertySet = isSystemPropertySet();
        int systemPropertySetRet = systemPropertySet ? 1 : 2;

        // The diagonal result is recorded in the code but takes no part in the tablet decision.
        tabletDetected = largeScreenLayout || smallestWidthTablet || systemPropertySet;
        // Each check gives one digit, 1 for true and 2 for false, in the order layout, smallest
        // width, diagonal, property. Example: true, true, false, false gives 1*1000 + 1*100 + 2*10
        // + 2 = 1122.
        deviceProfileCode = largeScreenLayoutRet * 1000 + smallestWidthTabletRet * 100 + largeDiagonalRet * 10 + systemPropertySetRet;
        LogUtils.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 114), tabletDetected, deviceProfileCode);

        AdSdkProvider.getInstance().getSettings();
    }

    /**
     * @return {@code true} if current device was detected as a tablet.
     */
    public static boolean isTablet() {
        return tabletDetected;
    }

    @Deprecated
    public static boolean isLargeDiagonal(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 2));
        if (wm == null) {
            return false;
        }
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // widthPixels is an int divided by the float xdpi, which gives inches. Example: 1080 px at
        // 420 dpi is about 2.57 in, and 2400 px at 420 dpi is about 5.71 in, so the diagonal is
        // about 6.27 and this returns false.
        double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
        double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
        // Simple calculation to check if the diagonal of device is >= 7 inches
        double screenInches = Math.sqrt(x + y);
        LogUtils.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 121), metrics.widthPixels, metrics.heightPixels, x, y, screenInches);
        return screenInches >= 7.0;
    }
}
