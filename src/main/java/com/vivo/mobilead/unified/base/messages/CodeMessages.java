/*
 * Maps integer status codes to message strings and rewrites codes by giving them a prefix. The
 * message table is a static SparseArray, filled by populate on the first getMessage or
 * getMessageOrDefault call while it is empty. Each resolve method puts a decoded prefix in front
 * of the code's decimal digits and parses the result back to an int. If parsing fails, it returns
 * the input unchanged.
 */
package com.vivo.mobilead.unified.base.messages;

import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class CodeMessages {

  private static SparseArray<String> messages = new SparseArray<>();

  /**
   * For code 7, the result is the prefix's characters followed by 7. If that string is not a valid
   * int, or it exceeds Integer.MAX_VALUE, parseInt throws and 7 comes back.
   */
  public static int resolveCode(int code) {
    try {
      int cacheAdId =
          Integer.parseInt(Base64DecryptUtils.decrypt(new byte[]{}, 192) + code);
      return cacheAdId;
    } catch (Exception e) {
      // keep the code unchanged when it cannot be parsed
    }
    return code;
  }

  public static String getMessage(int code) {
    // The map is filled only while it is empty, so the entries are added on first use and reused
    // afterwards.
    if (messages.size() == 0) {
      populate();
    }

    String message = messages.get(code);
    // An unknown code and an empty stored message both fall back to one fixed string.
    if (TextUtils.isEmpty(message)) {
      message = HexDecryptUtils.decrypt(new byte[]{}, 99);
    }
    return message;
  }

  public static String getMessageOrDefault(int code, String defaultMsg) {
    if (messages.size() == 0) {
      populate();
    }

    String message = messages.get(code);
    // Here the caller picks the fallback, so a null defaultMsg gives null for unknown codes.
    if (TextUtils.isEmpty(message)) {
      message = defaultMsg;
    }
    return message;
  }

  private static void populate() {

    // The keys are sparse: 2, 4 and 5, then 20001 to 20007 with 20004 absent. So getMessage(20004)
    // returns the default string.
    messages.put(2, HexDecryptUtils.decrypt(new byte[]{}, 232));
    messages.put(4, HexDecryptUtils.decrypt(new byte[]{}, 68));
    messages.put(5, HexDecryptUtils.decrypt(new byte[]{}, 46));

    messages.put(20001, HexDecryptUtils.decrypt(new byte[]{}, 12));

    messages.put(20002, HexDecryptUtils.decrypt(new byte[]{}, 225));
    messages.put(20003, Base64DecryptUtils.decrypt(new byte[]{}, 158));
    messages.put(20005, Base64DecryptUtils.decrypt(new byte[]{}, 16));
    messages.put(20006, Base64DecryptUtils.decrypt(new byte[]{}, 96));
    messages.put(20007, HexDecryptUtils.decrypt(new byte[]{}, 173));

  }

  /**
   * Same prefix-and-parse scheme as resolveCode. Only the decoded prefix differs, and the same
   * holds for the three methods below.
   */
  public static int resolveAdCode(int code) {
    try {
      int cacheAdId =
          Integer.parseInt(HexDecryptUtils.decrypt(new byte[]{}, 87) + code);
      return cacheAdId;
    } catch (Exception e) {
      // keep the code unchanged when it cannot be parsed
    }
    return code;
  }

  public static int resolveSdkCode(int code) {
    try {
      int cacheAdId =
          Integer.parseInt(Base64DecryptUtils.decrypt(new byte[]{}, 189) + code);
      return cacheAdId;
    } catch (Exception e) {
      // keep the code unchanged when it cannot be parsed
    }
    return code;
  }

  public static int resolveNetCode(int code) {
    try {
      int cacheAdId =
          Integer.parseInt(Base64DecryptUtils.decrypt(new byte[]{}, 35) + code);
      return cacheAdId;
    } catch (Exception e) {
      // keep the code unchanged when it cannot be parsed
    }
    return code;
  }

  public static int resolveFormCode(int code) {
    try {
      int cacheAdId =
          Integer.parseInt(Base64DecryptUtils.decrypt(new byte[]{}, 190) + code);
      return cacheAdId;
    } catch (Exception e) {
      // keep the code unchanged when it cannot be parsed
    }
    return code;
  }
}
