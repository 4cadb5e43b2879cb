/*
 * Forwards messages to ErrorLogger; log and debug emit only while the debugEnabled flag is true,
 * and error always emits.
 */
package com.vivo.mobilead.device;

import com.android.lib.string.decrypt.HexDecryptUtils;

import logging.ErrorLogger;

public final class LogUtil {
   private static boolean debugEnabled = false;

   public static void log(Object message) {
      if(!debugEnabled) {
         return;
      }

      // A null message is replaced by a decoded placeholder, so the toString call below cannot
      // throw.
      if (message == null) {
         message = HexDecryptUtils.decrypt(new byte[]{}, 8);
      }
      String msg = message.toString();
      ErrorLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 157), msg);
   }

   public static void debug(String tag, String msg) {
      if (debugEnabled) {
         ErrorLogger.log(tag, msg);
      }
   }

   public static void error(String tag, String msg) {
      ErrorLogger.log(tag, msg);
   }

}
