/*
 * Reads device and app facts from Android APIs: the screen size in pixels, the app's version code,
 * and whether the OS is Android 7.x or older. getPhysicalScreenSize picks a size helper by SDK
 * level, logs the result, and replaces it with resource display metrics when either dimension is
 * -1. Each helper casts a system service to WindowManager and null-checks it before measuring.
 */
package com.galdavik.utils;

import app.nativebridge2.Logger;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeviceInfo {

  private static final String TAG = null;

  public static Pair<Integer, Integer> getPhysicalScreenSize(Context context) {
    int width;
    int height;
    // On API 30 and above the current window metrics bounds are measured. Below that,
    // Display.getRealSize fills a Point.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      Size size = getPhysicalScreenSize30(context);
      width = size.getWidth();
      height = size.getHeight();
      Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 207),
          HexDecryptUtils.decrypt(new byte[]{}, 1)
              + size.getWidth()
              + Base64DecryptUtils.decrypt(new byte[]{}, 56)
              + size.getHeight()
      );

    } else {
      Size size = getPhysicalScreenSize29(context);
      width = size.getWidth();
      height = size.getHeight();
      Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 182),
          Base64DecryptUtils.decrypt(new byte[]{}, 103)
              + size.getWidth()
              + HexDecryptUtils.decrypt(new byte[]{}, 168)
              + size.getHeight()
      );
    }


    // fallback
    if (width == -1 || height == -1) {
      width = context.getResources().getDisplayMetrics().widthPixels;
      height = context.getResources().getDisplayMetrics().heightPixels;
    }


    return new Pair<>(width, height);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  private static Size getPhysicalScreenSize29(Context context) {
    WindowManager windowManager = (WindowManager) context.getSystemService(
        HexDecryptUtils.decrypt(new byte[]{}, 201));
    if (windowManager != null) {
      Point size = new Point();
      windowManager.getDefaultDisplay().getRealSize(size);
      return new Size(size.x, size.y);
    }

    // Returns 0×0 when no WindowManager is obtained.
    return new Size(0, 0);
  }

  @RequiresApi(api = Build.VERSION_CODES.R)
  private static Size getPhysicalScreenSize30(Context context) {
    WindowManager windowManager = (WindowManager) context.getSystemService(
        Base64DecryptUtils.decrypt(new byte[]{}, 240));
    if (windowManager != null) {
      Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
      return new Size(bounds.width(), bounds.height());
    }
    return new Size(0, 0);
  }

  /**
   * 获取应用的版本号
   */
  public static long getAppVersionCode(Context context) {
    try {
      PackageInfo info = context.getApplicationContext().getPackageManager()
          .getPackageInfo(context.getPackageName(), 0);
      // Below API 28 getLongVersionCode does not exist, so the int versionCode is read and widened
      // to long.
      return Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? info.versionCode : info.getLongVersionCode();
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 245), HexDecryptUtils.decrypt(new byte[]{}, 99) + e.getMessage());
      // When the package is not found, the error message is logged and 0 is returned instead of
      // throwing.
      return 0;
    }
  }


  /**
   * 是否是Android7.x及以下版本
   */
  public static boolean isLowerThenAndroid7() {
    // N_MR1 is API 25, the last 7.x level, so the check is true for API 25 and below.
    return Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1;
  }
}
