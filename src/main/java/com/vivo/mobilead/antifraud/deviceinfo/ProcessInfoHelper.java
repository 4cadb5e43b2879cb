/*
 * Derives a numeric user id for the running process and turns it into a text label, then hands
 * that label to a callback. getUidLabel first runs an encoded shell command through execCommand
 * and parses the id from its output. If that fails, it falls back to the uid in the app's
 * ApplicationInfo. lookupUidLabel then maps the id to a label, either by formatting or through a
 * reflective lookup. Both report methods pass the label on only after a second encoded command
 * returns output. Every step swallows its exceptions, so failures show up as a null label or a
 * callback that never fires.
 */
package com.vivo.mobilead.antifraud.deviceinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.device.ResultCallback;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public final class ProcessInfoHelper {
    /**
     * Returns null when neither source yields a nonzero id, because 0 is used here as the "not
     * found" marker.
     */
    private static String getUidLabel() {
        int uid = 0;
        try {
            String cmd = Base64DecryptUtils.decrypt(new byte[]{109, 102, 105, 77, 114, 73, 80, 122, 103, 101, 54, 78, 111, 116, 71, 48, 50, 76, 54, 82, 56, 112, 88, 110, 105, 80, 50, 78, 10}, 250); 
            String output = execCommand(cmd);
            if (!TextUtils.isEmpty(output)) {
                int markerIndex = output.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 2));
                int endIndex = output.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 43));
                if (markerIndex >= 0) {
                    // Takes the text from 4 characters past the last start marker up to the last
                    // end marker, or to the end of the output if the end marker is at index 0 or
                    // absent. If the end marker comes before that start point, substring throws,
                    // the catch below runs, and uid stays 0.
                    String uidText = output.substring(markerIndex + 4,(endIndex > 0 ? endIndex : output.length()));
                    // Removes everything matching the decoded pattern, so only the id characters
                    // should be left for the numeric check.
                    uidText = uidText.replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 214),"");
                    if(isNumeric(uidText)) { 
                        // isNumeric does not bound the length, so a long run of digits makes
                        // Integer.valueOf throw; the catch leaves uid at 0.
                        uid = Integer.valueOf(uidText);
                    }
                }
            }
        } catch (Exception ignored) {}
        // The second source is used only when the command path produced nothing, and it needs
        // AppContextHolder.context to be set already.
        if (uid == 0) {
             try {
                 Context context = AppContextHolder.context;
                 if (context != null) {
                     ApplicationInfo appInfo = context.getApplicationInfo();
                     uid = appInfo.uid;
                 }
             } catch (Exception ignored) {
             }
        }
        if (uid == 0) {
            return null;
        }
        String label = lookupUidLabel(uid);
        return label;
    }

    /**
     * On API levels above 27, formats uid minus 10000 into a decoded pattern; for example, uid
     * 10123 gives 123. On older levels, it reads a static field by reflection, calls a
     * one-int-argument method on the object it holds, and returns a string field of the result.
     */
    private static String lookupUidLabel(int uid) {
        if (Build.VERSION.SDK_INT > 27) { 
            return String.format(Locale.CHINA, HexDecryptUtils.decrypt(new byte[]{}, 195), uid - 10000);
        }
        try {
            Class<?> targetClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 14));
            Field instanceField = targetClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 201));
            if (!instanceField.isAccessible()) {
                instanceField.setAccessible(true);
            }
            // Passing null as the receiver works only if the field is static; for an instance
            // field, get throws and the catch below handles it.
            Object instance = instanceField.get(null);
            if (instance != null) {
                Class<?> instanceClass = instance.getClass();
                Method lookupMethod = instanceClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 243), Integer.TYPE);
                if (lookupMethod != null) {
                    if (!lookupMethod.isAccessible()) {
                        lookupMethod.setAccessible(true);
                    }
                    Object result = lookupMethod.invoke(instance, uid);
                    if (result != null) {
                        Class<?> resultClass = result.getClass();
                        Field resultField = resultClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 102));
                        if (!resultField.isAccessible()) {
                            resultField.setAccessible(true);
                        }
                        return (String) resultField.get(result);
                    }
                }
            }
        } catch (Exception e) {
            // Any reflective failure falls back to the same minus-10000 offset, but formatted with
            // a different decoded pattern.
            return String.format(Locale.CHINA, Base64DecryptUtils.decrypt(new byte[]{}, 246), uid - 10000);
        }
        // Reached when the static instance, the method or its result is null.
        return null;
    }

    /**
     * Reads in 512-byte chunks until read returns -1; a zero-length read simply loops again. Each
     * chunk is decoded separately with the platform default charset. If an error occurs partway
     * through, the text read so far is returned.
     */
    private static String readStreamToString(final BufferedInputStream in) {
        byte[] buff = new byte[512];
        StringBuilder tmp = new StringBuilder();
        try {
            while (true) {
                int len = in.read(buff);
                if (len > 0) {
                    tmp.append(new String(buff, 0, len));
                }
                if (len < 0) {
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        return tmp.toString();
    }

    /**
     * Drains stdout completely before waitFor, so the child is not left blocked on a full pipe.
     * Returns null if starting or reading the process throws. The finally block always closes the
     * stream and destroys the process.
     */
    private static String execCommand(String command) {
        BufferedInputStream in = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            in = new BufferedInputStream(process.getInputStream());
            String output = readStreamToString(in);
            process.waitFor();
            return output;
        } catch (Exception ignored) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    } 

    /**
     * Calls the callback only when the label is non-empty, the second command prints something,
     * and splitting that output gives at least one part. Exceptions thrown by the callback itself
     * are swallowed too.
     */
    public static void reportUidLabel(ResultCallback callback) {
        try {
            String label = getUidLabel();
            if (TextUtils.isEmpty(label)) {
                return;
            }
            String command = Base64DecryptUtils.decrypt(new byte[]{}, 130);
            String output = execCommand(command);
            if (TextUtils.isEmpty(output)) {
                return;
            }
            String[] parts = output.split(HexDecryptUtils.decrypt(new byte[]{}, 14));
            if (parts.length <= 0) {
                return;
            }
            callback.onResult(label);
        } catch (Exception ignored) {
        }
    }

    /**
     * Same flow as reportUidLabel, but with a different encoded command and split delimiter.
     */
    private static void reportUidLabelAlt(ResultCallback callback) {
        try {
            String label = getUidLabel();
            if (TextUtils.isEmpty(label)) {
                return;
            }
            String command = HexDecryptUtils.decrypt(new byte[]{}, 92);
            String output = execCommand(command);
            if (TextUtils.isEmpty(output)) {
                return;
            }
            String[] parts = output.split(HexDecryptUtils.decrypt(new byte[]{}, 169));
            if (parts.length <= 0) {
                return;
            }
            callback.onResult(label);
        } catch (Exception ignored) {
        }
    }

    /**
     * Needs at least one character, and allows no sign. Character.isDigit also accepts non-ASCII
     * digits, which Integer.valueOf can still parse.
     */
    private static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
