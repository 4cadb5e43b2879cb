/*
 * Resolves resource IDs at runtime through Resources.getIdentifier, using a name, a type string
 * decoded on each call, and the app's own package name. getIdentifier returns 0 when nothing
 * matches, so callers must test for 0 before using the result.
 */
package com.galdavik.utils;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ResourceIds {

  public static int getColorId(Context context, String idStr) {
    return context.getResources()
        .getIdentifier(idStr, Base64DecryptUtils.decrypt(new byte[]{}, 200), context.getPackageName());
  }

  public static int getDrawableId(Context context, String idStr) {
    return context.getResources()
        .getIdentifier(idStr, Base64DecryptUtils.decrypt(new byte[]{}, 194),
            context.getPackageName());
  }

  /**
   * Lookup by name searches the resource table on every call and is slower than a compiled
   * constant, so repeated calls can be cached.
   */
  public static int getId(Context context, String idStr) {
    return context.getResources()
        .getIdentifier(idStr, HexDecryptUtils.decrypt(new byte[]{}, 78), context.getPackageName());
  }

  public static int getLayoutId(Context context, String idStr) {
    return context.getResources()
        .getIdentifier(idStr, HexDecryptUtils.decrypt(new byte[]{}, 3), context.getPackageName());
  }

  public static int getRawId(Context context, String idStr) {
    return context.getResources()
        .getIdentifier(idStr, HexDecryptUtils.decrypt(new byte[]{}, 232), context.getPackageName());
  }

  public static int getStringId(Context context, String idStr) {
    return context.getResources()
        .getIdentifier(idStr, HexDecryptUtils.decrypt(new byte[]{}, 20),
            context.getPackageName());
  }

  public static int getStyleId(Context context, String idStr) {
    return context.getResources()
        .getIdentifier(idStr, HexDecryptUtils.decrypt(new byte[]{}, 136),
            context.getPackageName());
  }
}
