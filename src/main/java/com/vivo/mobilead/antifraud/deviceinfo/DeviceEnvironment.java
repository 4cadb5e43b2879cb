/*
 * Reports a device's environment as a string of seven labels, one per boolean check. collectInfo
 * runs the checks in a fixed order and maps each result through boolLabel, so a reader of the
 * result tells the checks apart only by position. The checks look for files at fixed paths, search
 * one readable file's text, compare the caller's name and value, and compare android.os.Build
 * fields against strings from the decrypt utilities. Each check catches its own exceptions and
 * answers false instead of passing the error on.
 */
package com.vivo.mobilead.antifraud.deviceinfo;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.codec.ByteEncoder;

import java.io.File;
import java.io.FileInputStream;

public final class DeviceEnvironment {
    private static String cachedId = "";

    private static final String[] emulatorNames = new String[]{};
    private static final String[] procKeywords = new String[]{};
    private static final String[] binPaths = new String[]{};

    private static final String[] suPaths = new String[]{};

    // Builds a string of flags, one per environment check.
    public static String collectInfo(String name, String value) {
        // Each Build field is read once into a local so that the sixth label can compare every
        // field against its own string.
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        // The label order is root file, file keyword, binary file, unsupported, known name, Build
        // match, simulator value. The sixth label is true when any one Build field matches, and ||
        // stops at the first match: if board matches, bootloader and the later fields are not
        // compared.
        return "" + boolLabel(hasRootFile()) + boolLabel(containsKeyword()) + boolLabel(hasBinaryFile()) + boolLabel(isUnsupported()) + boolLabel(matchesKnownName(name))
                + boolLabel(HexDecryptUtils.decrypt(new byte[]{}, 111).equals(board) || Base64DecryptUtils.decrypt(new byte[]{}, 184).equals(bootloader) || Base64DecryptUtils.decrypt(new byte[]{}, 155).equals(brand) || Base64DecryptUtils.decrypt(new byte[]{}, 203).equals(device) || HexDecryptUtils.decrypt(new byte[]{}, 82).equals(model) || Base64DecryptUtils.decrypt(new byte[]{}, 152).equals(product) || HexDecryptUtils.decrypt(new byte[]{}, 42).equals(hardware))
                + boolLabel(isSimulator(value));
    }

    /**
     * Maps true and false to two fixed strings, so each check adds exactly one label to the
     * result.
     */
    private static String boolLabel(boolean value) {
        if (value) {
            return HexDecryptUtils.decrypt(new byte[]{}, 9);
        }
        return HexDecryptUtils.decrypt(new byte[]{}, 174);
    }

    /**
     * Reads only suPaths[0] and suPaths[1]. Any exception from indexing or from File.exists yields
     * false rather than a failed collectInfo call.
     */
    private static boolean hasRootFile() {
        try {
            for (int i = 0; i < 2; i++) {
                String path = suPaths[i];
                if (new File(path).exists()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean containsKeyword() {
        try {
            // The file is opened only when it both exists and is readable; otherwise the check is
            // false.
            File file = new File(HexDecryptUtils.decrypt(new byte[]{}, 81));
            if (file.exists() && file.canRead()) {
                // The buffer is sized from File.length() cast to int. The text is then built from
                // this whole buffer using the platform default charset.
                byte[] content = new byte[(int) file.length()];
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                } catch (Exception e) {
                    ByteEncoder.closeQuietly(fileInputStream);
                    return false;
                } catch (Throwable th) {
                    ByteEncoder.closeQuietly(fileInputStream);
                    throw th;
                }
                try {
                    fileInputStream.read(content);
                    String text = new String(content);
                    // The loop runs once, so only procKeywords[0] is searched for. Every return
                    // path closes the stream first.
                    for (int i = 0; i <= 0; i++) {
                        if (text.contains(procKeywords[0])) {
                            ByteEncoder.closeQuietly(fileInputStream);
                            return true;
                        }
                    }
                    ByteEncoder.closeQuietly(fileInputStream);
                } catch (Exception e) {
                    ByteEncoder.closeQuietly(fileInputStream);
                    return false;
                } catch (Throwable th) {
                    ByteEncoder.closeQuietly(fileInputStream);
                    throw th;
                }
                return false;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean hasBinaryFile() {
        try {
            for (int i = 0; i < 2; i++) {
                String path = binPaths[i];
                if (new File(path).exists()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Always false, so the fourth label is always the false label.
     */
    private static boolean isUnsupported() {
        return false;
    }

    private static boolean matchesKnownName(String name) {
        try {
            // Only emulatorNames[0] is compared, ignoring case: a name of "ABC" matches an entry
            // of "abc", and a null name does not match.
            for (int i = 0; i <= 0; i++) {
                if (emulatorNames[0].equalsIgnoreCase(name)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isSimulator(String value) {
        try {
            // The value is lowercased using the default locale before an exact comparison. A null
            // value throws NullPointerException here, which the catch turns into false.
            return value.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 161));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Makes the same seven Build field comparisons as the sixth label, but against a different set
     * of decrypted strings.
     */
    private static boolean isEmulatorBuild() {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        return Base64DecryptUtils.decrypt(new byte[]{}, 134).equals(board) || Base64DecryptUtils.decrypt(new byte[]{}, 176).equals(bootloader) || HexDecryptUtils.decrypt(new byte[]{}, 55).equals(brand) || Base64DecryptUtils.decrypt(new byte[]{}, 239).equals(device) || HexDecryptUtils.decrypt(new byte[]{}, 26).equals(model) || Base64DecryptUtils.decrypt(new byte[]{}, 137).equals(product) || HexDecryptUtils.decrypt(new byte[]{}, 229).equals(hardware);
    }
}
