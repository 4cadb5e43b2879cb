/*
 * Groups a delay constant, four key strings decoded when the class loads, and a public
 * showFloatViews entry point. Three private helpers, one per icon kind, sit beside the entry point
 * and each takes the Activity.
 */
package com.galdavik.utils;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class FloatViews {

  private static final Long SHOW_DELAY = 2500L;

  /**
   * These four keys are decoded once, during static initialisation, the first time the class is
   * used.
   */
  private static final String KEY_EMAIL = HexDecryptUtils.decrypt(new byte[]{}, 56);
  private static final String KEY_QQ = Base64DecryptUtils.decrypt(new byte[]{}, 36);
  private static final String KEY_SHOW_PRIVACY = HexDecryptUtils.decrypt(new byte[]{}, 91);
  private static final String KEY_SHOW_MORE = Base64DecryptUtils.decrypt(new byte[]{}, 73);

  public static void showFloatViews(Activity context, boolean isLast) {
  }

  private static void showFeedbackFloatIcon(Activity context) {
  }

  private static void showMoreGameFloatIcon(Activity context) {
  }

  private static void showPrivacyIcon(Activity context) {
  }
}
